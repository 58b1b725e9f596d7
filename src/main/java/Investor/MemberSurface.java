package Investor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The surface a member draws on: cleared to its background, then drawn by the member.
 */
public abstract class MemberSurface extends JPanel {
	public Thread thread;

	public abstract void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D g2);

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		DrawOnMemberSurface(getWidth(), getHeight(), g2);
	}
}
