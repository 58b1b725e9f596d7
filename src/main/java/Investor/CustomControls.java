package Investor;

import java.awt.Component;

/**
 * Controls that a member shows beside its surface, and their demo thread.
 */
public interface CustomControls {
	public String[] GetCustomControlsConstraints(); // BorderLayout constraints, one per control
	public Component[] GetCustomControls();
	public void CustomControlsThread(int iMode); // 0 starts the controls' thread, 1 stops it
}
