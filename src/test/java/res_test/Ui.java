package res_test;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program's window and answers its dialogs. */
final class Ui {
	/** Title and text of each message box the program showed; each is closed once shown. */
	static final List<String> messages = new CopyOnWriteArrayList<>();
	/** The other dialogs, left open for the test to work. */
	static final BlockingQueue<JDialog> dialogs = new LinkedBlockingQueue<>();
	/** The folder that the next directory chooser picks; null cancels it. */
	static volatile File choose;

	static {
		Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
			if (event.getID() != WindowEvent.WINDOW_OPENED || !(event.getSource() instanceof JDialog))
				return;
			JDialog dialog = (JDialog) event.getSource();
			List<JFileChooser> chooser = find(dialog, JFileChooser.class);
			if (!chooser.isEmpty()) {
				if (choose == null)
					chooser.get(0).cancelSelection();
				else {
					chooser.get(0).setSelectedFile(choose);
					chooser.get(0).approveSelection();
				}
			} else if (!find(dialog, JOptionPane.class).isEmpty()) {
				StringBuilder text = new StringBuilder(dialog.getTitle());
				for (JLabel label : find(dialog, JLabel.class))
					if (label.getText() != null)
						text.append('\n').append(label.getText());
				for (JTextComponent pane : find(dialog, JTextComponent.class))
					text.append('\n').append(pane.getText());
				messages.add(text.toString());
				dialog.dispose();
			} else
				dialogs.add(dialog);
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/** Starts the program anew, with Varchecker.ini naming dir. */
	static void start(File dir) throws Exception {
		Files.write(Paths.get("Varchecker.ini"), (dir.getPath() + "\n").getBytes());
		if (GUI.frame != null)
			GUI.frame.dispose();
		Main.init = true;
		GUI.savFileDirty = false;
		messages.clear();
		// on the event thread, so that a message box is closed only once its modal loop runs
		SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
	}

	static List<String> items(int chooser) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < GUI.chooser[chooser].getItemCount(); i++)
			items.add((String) GUI.chooser[chooser].getItemAt(i));
		return items;
	}

	static void select(int chooser, Object item) throws Exception {
		JComboBox box = GUI.chooser[chooser];
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
	}

	/** Clicks and waits for all that the click does, message boxes included. */
	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static JMenuItem menu(String text) {
		for (MenuElement menu : GUI.frame.getJMenuBar().getSubElements())
			for (MenuElement popup : menu.getSubElements())
				for (MenuElement item : popup.getSubElements())
					if (((JMenuItem) item).getText().equals(text))
						return (JMenuItem) item;
		throw new AssertionError(text);
	}

	/** The next dialog that is not a message box, after a click that opens it. */
	static JDialog nextDialog(AbstractButton opener) throws Exception {
		SwingUtilities.invokeLater(opener::doClick);
		JDialog dialog = dialogs.poll(20, TimeUnit.SECONDS);
		if (dialog == null)
			throw new AssertionError("no dialog opened");
		return dialog;
	}

	static <T> List<T> find(Component component, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(component))
			found.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				found.addAll(find(child, type));
		return found;
	}
}
