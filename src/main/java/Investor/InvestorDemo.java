/*
 * Builds the Investor window as a tabbed pane of groups, each holding a tabbed pane of member
 * surfaces, and keeps one shared reference, ccShownMember, to the member now on screen. Both the
 * outer pane and every inner pane report tab changes to stateChanged, which stops the thread of
 * the member left and starts the new one's when the menu check box is selected. The check box
 * itself starts or stops only the shown member's thread. The constructor calls stateChanged once
 * after wiring the listeners, so ccShownMember is set before any menu action can use it.
 */
package Investor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Starts Investor: a tab for each group, in each group a tab for each member with its controls beside it.
 */
public class InvestorDemo extends JTabbedPane implements ActionListener, ChangeListener {
	protected JCheckBoxMenuItem jcbmiControlsThread = new JCheckBoxMenuItem("Custom Controls Thread");
	protected CustomControls ccShownMember;

	public InvestorDemo() {
		// Group names and member rows are matched by index, so msaMembers needs at least as many
		// rows as saGroups has names.
		String[] saGroups = { "Arbitrage", "Hedge", "Price", "Speculate", "Trade", "Games" };
		MemberSurface[][] msaMembers = {
			{ new Investor.Arbitrage.Help(), new Investor.Arbitrage.Asset(), new Investor.Arbitrage.Forward(), new Investor.Arbitrage.Options() },
			{ new Investor.Hedge.Help(), new Investor.Hedge.Forward(), new Investor.Hedge.Options() },
			{ new Investor.Price.Help(), new Investor.Price.BlackScholes(), new Investor.Price.American(), new Investor.Price.BinTrees() },
			{ new Investor.Speculate.Help(), new Investor.Speculate.Asset(), new Investor.Speculate.Forward(), new Investor.Speculate.Options() },
			{ new Investor.Trade.Help(), new Investor.Trade.AssetAndOption(), new Investor.Trade.Spreads(), new Investor.Trade.Combinations() },
			{ new Investor.Games.TicTacToe() } };
		for (int i = 0; i < saGroups.length; i++) {
			JTabbedPane jtpGroup = new JTabbedPane();
			// The tab title is the member's simple class name, so "Help" appears in five groups.
			for (MemberSurface msMember : msaMembers[i]) {jtpGroup.addTab(msMember.getClass().getSimpleName(), PlaceMember(msMember));}
			jtpGroup.addChangeListener(this);
			addTab(saGroups[i], jtpGroup);
		}
		addChangeListener(this);
		jcbmiControlsThread.addActionListener(this);
		stateChanged(null);
	}

	/**
	 * Each member must also implement CustomControls, and its constraints array needs at least as
	 * many entries as it has controls, since both are read at the same index.
	 */
	public static JPanel PlaceMember(MemberSurface msMember) { // the member at the centre, its controls at their constraints
		JPanel jpMember = new JPanel(new BorderLayout());
		jpMember.add(msMember, BorderLayout.CENTER);
		Component[] caControls = ((CustomControls) msMember).GetCustomControls();
		String[] saConstraints = ((CustomControls) msMember).GetCustomControlsConstraints();
		for (int j = 0; j < caControls.length; j++) {jpMember.add(caControls[j], saConstraints[j]);}
		return jpMember;
	}

	public void actionPerformed(ActionEvent e) { // the check box starts or stops the shown member's controls thread
		ccShownMember.CustomControlsThread(jcbmiControlsThread.isSelected() ? 0 : 1);
	}

	public void stateChanged(ChangeEvent e) { // a tab change stops the thread of the member left
		// Whichever pane fired, the lookup takes the selected inner tab of the selected group, so
		// both kinds of change resolve the same way.
		JPanel jpMember = (JPanel) ((JTabbedPane) getSelectedComponent()).getSelectedComponent();
		CustomControls ccMember = (CustomControls) ((BorderLayout) jpMember.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		// Reselecting the member already shown leaves its thread running as it is.
		if (ccMember == ccShownMember) {return;}
		if (ccShownMember != null) {ccShownMember.CustomControlsThread(1);}
		ccShownMember = ccMember;
		if (jcbmiControlsThread.isSelected()) {ccShownMember.CustomControlsThread(0);}
	}

	public static void main(String[] args) {
		// The window is built on the Swing event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			InvestorDemo idTabs = new InvestorDemo();
			JMenu jmOptions = new JMenu("Options");
			jmOptions.add(idTabs.jcbmiControlsThread);
			JMenuBar jmbMenuBar = new JMenuBar();
			jmbMenuBar.add(jmOptions);
			JFrame jfFrame = new JFrame("Investor");
			jfFrame.setJMenuBar(jmbMenuBar);
			jfFrame.add(idTabs);
			jfFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			jfFrame.setSize(1000, 720);
			jfFrame.setVisible(true);
		});
	}
}
