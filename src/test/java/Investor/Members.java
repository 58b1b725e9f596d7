package Investor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Test helper: builds a member as the window does and drives it through its controls. */
public class Members {
	public static Container Build(MemberSurface msMember) {
		Container cMember = InvestorDemo.PlaceMember(msMember);
		Paint(msMember);
		return cMember;
	}

	public static void Paint(MemberSurface msMember) { // what the window's repaint does, at a fixed size
		msMember.setSize(800, 600);
		BufferedImage biImage = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = biImage.createGraphics();
		msMember.paint(g2);
		g2.dispose();
	}

	/** The first component of the type whose text (buttons) or tool tip is sText; null matches any. */
	public static <T extends Component> T Find(Container cParent, Class<T> cType, String sText) {
		for (Component c : cParent.getComponents()) {
			if (cType.isInstance(c) && (sText == null || sText.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText() : ((JComponent) c).getToolTipText()))) {return cType.cast(c);}
			if (c instanceof Container) {
				T t = Find((Container) c, cType, sText);
				if (t != null) {return t;}
			}
		}
		return null;
	}

	public static void Press(MemberSurface msMember, Point2D pPoint) {
		msMember.dispatchEvent(new MouseEvent(msMember, MouseEvent.MOUSE_PRESSED, 0, 0, (int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()), 1, false));
		msMember.dispatchEvent(new MouseEvent(msMember, MouseEvent.MOUSE_RELEASED, 0, 0, (int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()), 1, false));
	}

	public static void Enter(Container cMember, String sToolTip, String sValue) { // type a value and press Enter
		JTextField jtxField = Find(cMember, JTextField.class, sToolTip);
		jtxField.setText(sValue);
		jtxField.postActionEvent();
	}

	public static String Values(Container cMember) {
		return Find(cMember, JTextArea.class, null).getText();
	}

	public static double Value(Container cMember, String sLabel) { // the number after "sLabel=" in the values box
		for (String sLine : Values(cMember).split("\n")) {
			if (sLine.startsWith(sLabel + "=")) {return Double.parseDouble(sLine.substring(sLabel.length() + 1).trim());}
		}
		throw new AssertionError(sLabel + " not in the values box: " + Values(cMember));
	}

	public static Object ControlsThread(Object oControls) throws Exception { // the controls' demo thread
		Field fThread = oControls.getClass().getDeclaredField("thread");
		fThread.setAccessible(true);
		return fThread.get(oControls);
	}
}
