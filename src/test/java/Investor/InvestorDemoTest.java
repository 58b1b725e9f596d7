/*
 * Checks the window's layout and the demo threads of its controls. The window is a tab pane of
 * groups, and each group is a tab pane of members. Each member is a panel with the member surface
 * in its centre and its custom controls at their BorderLayout constraints. The menu check box and
 * tab changes start and stop the shown member's thread. Each running thread must press its buttons
 * only on the event dispatch thread, which listeners added here record.
 */
package Investor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class InvestorDemoTest {
	/**
	 * Each row gives a group's tab title, then its members in tab order; a member's class is
	 * Investor.<group>.<member>.
	 */
	static final String[][] GROUPS = {
		{ "Arbitrage", "Help", "Asset", "Forward", "Options" },
		{ "Hedge", "Help", "Forward", "Options" },
		{ "Price", "Help", "BlackScholes", "American", "BinTrees" },
		{ "Speculate", "Help", "Asset", "Forward", "Options" },
		{ "Trade", "Help", "AssetAndOption", "Spreads", "Combinations" },
		{ "Games", "TicTacToe" } };

	@Test
	void TabsHoldEveryMemberWithItsControlsAtTheirConstraints() {
		InvestorDemo idTabs = new InvestorDemo();
		assertEquals(GROUPS.length, idTabs.getTabCount());
		for (int g = 0; g < GROUPS.length; g++) {
			assertEquals(GROUPS[g][0], idTabs.getTitleAt(g));
			JTabbedPane jtpGroup = (JTabbedPane) idTabs.getComponentAt(g);
			// A group has one tab per member, which is the row without its title.
			assertEquals(GROUPS[g].length - 1, jtpGroup.getTabCount());
			for (int m = 1; m < GROUPS[g].length; m++) {
				assertEquals(GROUPS[g][m], jtpGroup.getTitleAt(m - 1));
				JPanel jpMember = (JPanel) jtpGroup.getComponentAt(m - 1);
				BorderLayout blLayout = (BorderLayout) jpMember.getLayout();
				Component cMember = blLayout.getLayoutComponent(BorderLayout.CENTER);
				assertEquals("Investor." + GROUPS[g][0] + "." + GROUPS[g][m], cMember.getClass().getName());
				String[] saConstraints = ((CustomControls) cMember).GetCustomControlsConstraints();
				// The panel holds the surface plus exactly one component per constraint, and every
				// constraint must be filled.
				assertEquals(saConstraints.length + 1, jpMember.getComponentCount());
				for (String sConstraint : saConstraints) {assertNotNull(blLayout.getLayoutComponent(sConstraint), sConstraint);}
			}
		}
	}

	@Test
	void CheckBoxAndTabChangeStartAndStopTheShownMembersThread() throws Exception {
		InvestorDemo idTabs = new InvestorDemo();
		// Group 0's first member is Arbitrage Help, whose topic buttons sit among its controls in
		// the north.
		JPanel jpHelp = (JPanel) ((JTabbedPane) idTabs.getComponentAt(0)).getComponentAt(0);
		Component cHelpControls = ((BorderLayout) jpHelp.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		JButton jbArbitrage = Members.Find(jpHelp, JButton.class, "Arbitrage");
		// Selecting Options first means that a green Arbitrage button seen later must come from
		// the thread's own press.
		Members.Find(jpHelp, JButton.class, "Options").doClick();
		idTabs.jcbmiControlsThread.doClick(); // on: Arbitrage Help's thread presses its topics in turn, the first one first
		assertNotNull(Members.ControlsThread(cHelpControls));
		// Polls every 100 ms, for up to four seconds, for the thread's first press.
		for (int i = 0; i < 40 && !Color.green.equals(jbArbitrage.getBackground()); i++) {Thread.sleep(100);}
		assertEquals(Color.green, jbArbitrage.getBackground());
		idTabs.jcbmiControlsThread.doClick(); // off
		assertNull(Members.ControlsThread(cHelpControls));

		idTabs.jcbmiControlsThread.doClick();
		assertNotNull(Members.ControlsThread(cHelpControls));
		idTabs.setSelectedIndex(5); // leaving the tab stops it, the member shown now starts
		assertNull(Members.ControlsThread(cHelpControls));
		JPanel jpGame = (JPanel) ((JTabbedPane) idTabs.getComponentAt(5)).getComponentAt(0);
		// TicTacToe's controls sit in the east.
		Component cGameControls = ((BorderLayout) jpGame.getLayout()).getLayoutComponent(BorderLayout.EAST);
		assertNotNull(Members.ControlsThread(cGameControls));
		// The check box now stops the thread of the member being shown, which is TicTacToe.
		idTabs.jcbmiControlsThread.doClick();
		assertNull(Members.ControlsThread(cGameControls));
	}

	@Test
	void EveryMembersThreadPressesItsButtonsInTurn() throws Exception {
		String[] saGreenButtons = { "Forward", null, null, "Put", "Options", "Short", "LP", "American", "Put", "BAWC", "EP", "Forward", "Short", "Short", "SC", "Spreads", "PC", "B/B P", "TS" }; // a Help's third topic, a graph member's second type; null: Arbitrage Asset and Forward press their draw buttons
		List<CustomControls> lMembers = new ArrayList<>();
		InvestorDemo idTabs = new InvestorDemo();
		for (int g = 0; g < idTabs.getTabCount(); g++) {
			JTabbedPane jtpGroup = (JTabbedPane) idTabs.getComponentAt(g);
			for (int m = 0; m < jtpGroup.getTabCount(); m++) {
				JPanel jpMember = (JPanel) jtpGroup.getComponentAt(m);
				// TicTacToe is left out, leaving 19 members in tab order that line up one for one
				// with saGreenButtons.
				if (!jtpGroup.getTitleAt(m).equals("TicTacToe")) {lMembers.add((CustomControls) ((BorderLayout) jpMember.getLayout()).getLayoutComponent(BorderLayout.CENTER));}
			}
		}
		assertEquals(saGreenButtons.length, lMembers.size());
		// A listener runs on the thread that fires the click, so any name recorded here marks a
		// press made off the event dispatch thread; the list is copy-on-write because presses come
		// from several threads.
		List<String> lPressedOffTheEventThread = new CopyOnWriteArrayList<>();
		for (int i = 0; i < lMembers.size(); i++) {
			String sMember = lMembers.get(i).getClass().getName();
			// The first custom control holds the buttons; a null entry watches the Rescale button
			// instead.
			Members.Find((Container) lMembers.get(i).GetCustomControls()[0], JButton.class, saGreenButtons[i] != null ? saGreenButtons[i] : "Rescale").addActionListener(e -> {if (!SwingUtilities.isEventDispatchThread()) {lPressedOffTheEventThread.add(sMember);}});
		}
		// Index 5 is Hedge Forward: the four Arbitrage members come first, then Hedge Help.
		CustomControls ccHedgeForward = lMembers.get(5);
		// An array so the lambda can change the flag.
		boolean[] baRestarted = { false };
		Members.Find((Container) ccHedgeForward.GetCustomControls()[0], JButton.class, "Short").addActionListener(e -> { // off and on again as the last press of a cycle runs: the new thread goes on
			if (!baRestarted[0]) {baRestarted[0] = true; ccHedgeForward.CustomControlsThread(1); ccHedgeForward.CustomControlsThread(0);}
		});
		for (CustomControls ccMember : lMembers) {ccMember.CustomControlsThread(0);} // as the window starts the shown member's
		Thread.sleep(11000); // a graph member's second press is at 8.9 s, its third at 13.3 s; a Help's first at 1.1 s, its third at 9.9 s, its fourth at 14.3 s
		for (int i = 0; i < lMembers.size(); i++) {
			CustomControls ccMember = lMembers.get(i);
			Container cControls = (Container) ccMember.GetCustomControls()[0];
			String sMember = ccMember.getClass().getName();
			// Every thread must still be alive after eleven seconds, including Hedge Forward's
			// restarted one.
			assertTrue(((Thread) Members.ControlsThread(cControls)).isAlive(), sMember);
			if (saGreenButtons[i] != null) {assertEquals(Color.green, Members.Find(cControls, JButton.class, saGreenButtons[i]).getBackground(), sMember);}
			ccMember.CustomControlsThread(1);
			// Stopping must clear the controls' thread field.
			assertNull(Members.ControlsThread(cControls), sMember);
		}
		assertTrue(baRestarted[0]);
		assertEquals(List.of(), lPressedOffTheEventThread);
	}
}
