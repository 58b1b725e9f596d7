package Investor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Test helper: builds a member as the window does and drives it through its controls. */
public class Members {
	/**
	 * Tests press points that are read after a paint, so one paint runs here.
	 */
	public static Container Build(MemberSurface msMember) {
		Container cMember = InvestorDemo.PlaceMember(msMember);
		Paint(msMember);
		return cMember;
	}

	public static int Paint(MemberSurface msMember) { // what the window's repaint does, at a fixed size; a hash of what is drawn
		// The size is set before painting, so the layout and Press coordinates use 800x600.
		msMember.setSize(800, 600);
		// TYPE_INT_RGB makes the raster a DataBufferInt, which the hash below casts to.
		BufferedImage biImage = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = biImage.createGraphics();
		msMember.paint(g2);
		g2.dispose();
		return Arrays.hashCode(((DataBufferInt) biImage.getRaster().getDataBuffer()).getData());
	}

	public static void AssertInPanel(Point2D... paPoints) { // inside the panel that Paint draws
		for (Point2D pPoint : paPoints) {assertTrue(pPoint.getX() >= 0 && pPoint.getX() <= 800 && pPoint.getY() >= 0 && pPoint.getY() <= 600, pPoint.toString());}
	}

	/** A Help member: each topic button draws its own topic and turns green; the scroll slider moves the text. */
	public static void AssertTopicsAndScroll(MemberSurface msHelp, String... saTopics) {
		Container cHelp = Build(msHelp);
		Set<Integer> setDrawn = new HashSet<>();
		for (String sTopic : saTopics) {
			JButton jbTopic = Find(cHelp, JButton.class, sTopic);
			jbTopic.doClick();
			assertEquals(Color.green, jbTopic.getBackground(), sTopic);
			// Set.add returns false for a hash already seen, so each topic must draw something
			// different.
			assertTrue(setDrawn.add(Paint(msHelp)), sTopic + " draws what another topic drew");
		}
		JSlider jsScroll = Find(cHelp, JSlider.class, null);
		int iTopOfText = Paint(msHelp);
		// The scroll moves well away from the top, so the text must shift.
		jsScroll.setValue(jsScroll.getMaximum() - 60);
		assertNotEquals(iTopOfText, Paint(msHelp));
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
		// Null when nothing matches; the callers then fail on use.
		return null;
	}

	public static void AssertStep(MemberSurface msMember, Container cMember, String sToolTip, Point2D pPoint) { // a price step keeps its "$USD" title as its slider moves, and a pressed point shows it as set
		JSlider jsStep = Find(cMember, JSlider.class, sToolTip);
		// 2002 thousandths is a step of 2.002.
		jsStep.setValue(2002);
		assertEquals("$USD 2.002", ((TitledBorder) jsStep.getBorder()).getTitle());
		Paint(msMember);
		Press(msMember, pPoint);
		assertEquals(2.002, Value(cMember, "Step"));
	}

	public static void Press(MemberSurface msMember, Point2D pPoint) {
		// Press and release go to the member at the point rounded to whole pixels.
		msMember.dispatchEvent(new MouseEvent(msMember, MouseEvent.MOUSE_PRESSED, 0, 0, (int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()), 1, false));
		msMember.dispatchEvent(new MouseEvent(msMember, MouseEvent.MOUSE_RELEASED, 0, 0, (int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()), 1, false));
	}

	public static void Enter(Container cMember, String sToolTip, String sValue) { // type a value and press Enter
		JTextField jtxField = Find(cMember, JTextField.class, sToolTip);
		jtxField.setText(sValue);
		// Fires the field's action listeners; a refused value opens a dialog, which throws
		// HeadlessException here.
		jtxField.postActionEvent();
	}

	public static String Values(Container cMember) {
		return Find(cMember, JTextArea.class, null).getText();
	}

	public static double Value(Container cMember, String sLabel) { // the number after "sLabel=" in the values box
		for (String sLine : Values(cMember).split("\n")) {
			// The "=" ends the label, and trim allows spaces around the number.
			if (sLine.startsWith(sLabel + "=")) {return Double.parseDouble(sLine.substring(sLabel.length() + 1).trim());}
		}
		throw new AssertionError(sLabel + " not in the values box: " + Values(cMember));
	}

	public static double N(double dX) { // the normal distribution, by Simpson's rule
		// Simpson's rule needs an even n.
		int n = 2000;
		// Integrates the density from 0 to |x|; x = 0 gives h = 0 and returns 0.5.
		double h = Math.abs(dX) / n, dSum = 0;
		for (int i = 0; i <= n; i++) {dSum += (i == 0 || i == n ? 1 : i % 2 == 1 ? 4 : 2) * Math.exp(-Math.pow(i * h, 2) / 2);}
		double dHalfArea = dSum * h / 3 / Math.sqrt(2 * Math.PI);
		// The area below 0 is 0.5, by symmetry.
		return dX < 0 ? 0.5 - dHalfArea : 0.5 + dHalfArea;
	}

	/** The generalized Black-Scholes price; b is the cost of carry. */
	public static double BlackScholes(boolean bCall, double S, double X, double T, double r, double b, double v) {
		// T or v of zero divides by zero.
		double d1 = (Math.log(S / X) + (b + v * v / 2) * T) / (v * Math.sqrt(T)), d2 = d1 - v * Math.sqrt(T);
		return bCall ? S * Math.exp((b - r) * T) * N(d1) - X * Math.exp(-r * T) * N(d2)
			: X * Math.exp(-r * T) * N(-d2) - S * Math.exp((b - r) * T) * N(-d1);
	}

	/** The Cox-Ross-Rubinstein tree's price with n steps; b is the cost of carry. */
	public static double Binomial(boolean bAmerican, boolean bCall, double S, double X, double T, double r, double b, double v, int n) {
		// dt = T / n, u = e^(v * sqrt(dt)), d = 1 / u, and p is the up probability with carry b;
		// with T = 0.5 and n = 2, dt = 0.25 and u = e^0.15.
		double dt = T / n, u = Math.exp(v * Math.sqrt(dt)), d = 1 / u, p = (Math.exp(b * dt) - d) / (u - d);
		double[] daValues = new double[n + 1];
		// k counts down moves: node k at maturity is S * u^(n-k) * d^k.
		for (int k = 0; k <= n; k++) {daValues[k] = Math.max(bCall ? S * Math.pow(u, n - k) * Math.pow(d, k) - X : X - S * Math.pow(u, n - k) * Math.pow(d, k), 0);}
		for (int i = n - 1; i >= 0; i--) {
			for (int k = 0; k <= i; k++) {
				double dExercise = bCall ? S * Math.pow(u, i - k) * Math.pow(d, k) - X : X - S * Math.pow(u, i - k) * Math.pow(d, k);
				// k rises, so daValues[k + 1] still holds the later step's value when it is read.
				daValues[k] = Math.exp(-r * dt) * (p * daValues[k] + (1 - p) * daValues[k + 1]);
				if (bAmerican) {daValues[k] = Math.max(daValues[k], dExercise);}
			}
		}
		return daValues[0];
	}

	public static Object ControlsThread(Object oControls) throws Exception { // the controls' demo thread
		// getDeclaredField finds only a field declared by the controls' own class.
		Field fThread = oControls.getClass().getDeclaredField("thread");
		fThread.setAccessible(true);
		return fThread.get(oControls);
	}
}
