package res_test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action to okButtonAction of the owning dialog.
 */
class InitialGameComparatorDialog$1 implements ActionListener {
    private final GameComparatorInitialDialog dialog;
    
    InitialGameComparatorDialog$1(GameComparatorInitialDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        this.dialog.okButtonAction();
    }
}
