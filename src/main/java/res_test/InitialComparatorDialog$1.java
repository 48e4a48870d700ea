package res_test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action to okActionPerformed of the owning dialog.
 */
class InitialComparatorDialog$1 implements ActionListener {
    private final InitialComparatorDialog dialog;
    
    InitialComparatorDialog$1(InitialComparatorDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        this.dialog.okActionPerformed();
    }
}
