/*
 * Shows one of three help texts on hedging, word-wrapped on a member surface and scrolled with a
 * vertical slider. A toolbar panel of three buttons sets miHelpTypeFlag and repaints the surface.
 * Each paint rebuilds the attributed text for the current flag and colours fixed character ranges
 * red. It then lays the text out line by line with a LineBreakMeasurer, starting from the offset
 * the slider sets. The panel can also run a thread that clicks each button in turn, cycling the
 * topics until a click on the panel or CustomControlsThread stops it. The slider exists, and feeds
 * stateChanged, only after GetCustomControls has been called.
 */
package Investor.Hedge;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The class represents the demo with the textual Help for the Hedge investment strategy/tactics.
 */
public class Help extends MemberSurface implements CustomControls, ChangeListener{

    private HelpControls controls;
	/**
	 * 0 selects the hedge definition, 1 the forward hedge text and 2 the options hedge text; the
	 * toolbar buttons set it.
	 */
	protected int miHelpTypeFlag=0;
    /**
     * Rebuilt on every paint from the selected string.
     */
    AttributedString asHelpAttributedString; 
    protected JSlider jsScrollSlider;
	/**
	 * Top of the slider range; slider positions near the bottom map to offsets past the end of the
	 * text.
	 */
	protected int miScrollSliderMaximumValue=10000;
	/**
	 * Character offset where drawing begins; stateChanged derives it from the slider.
	 */
	protected int miTextViewStartPosition=0;
	/**
	 * How many trailing characters are shown when the offset lies past the text.
	 */
	protected int miLastShownCharactersNumber=100;
    /** Creates the demo.	*/
	public  Help()
		{
	   	setBackground(Color.white); //set the drawing surface background color
		// The panel is created once here, while GetCustomControls builds a new slider each time it
		// is called.
		controls= new HelpControls(this);  //Create the help controls panel
		}
	/**
	 * Creates a String[] object containing the custom controls constraints (placements).
	 * EAST, WEST, NORTH, SOUTH correspond to the java.awt.BorderLayout constraints.
	 * @return a String[] object with the custom controls constraints (placements)
	 */
	public String[] GetCustomControlsConstraints(){return new String[]{"North","West"};}
	/**
	 * Creates a Component[] object containing the custom controls.
	 * @return a Component[] object
	 */
	public Component[] GetCustomControls(){
		// The slider starts at its maximum, which maps to offset 0, so the text first shows from
		// its beginning. Each call replaces the field, so stateChanged reads the newest slider.
		jsScrollSlider= new JSlider(JSlider.VERTICAL,0,miScrollSliderMaximumValue,miScrollSliderMaximumValue);
		jsScrollSlider.addChangeListener(this);
		return new Component[]{controls,jsScrollSlider};
		}
	/**
	 * Starts or stops (depending on iMode parameter) the independent thread of the custom controls.
	 * @param iMode 0 starts the controls thread, 1 stops it.
	 */
	public void CustomControlsThread(int iMode)
		{
		// Any other mode is ignored.
		if      (iMode==0) controls.start();
		else if (iMode==1) controls.stop();
		}
	public void stateChanged(ChangeEvent ce){ 
		int iSliderValue=jsScrollSlider.getValue();
		// Inverts the vertical slider so its top means the start of the text: a value of 9800
		// gives offset 200, and 0 gives offset 10000.
		miTextViewStartPosition=miScrollSliderMaximumValue-iSliderValue; 
		repaint();
		}
	/**
	 * Draws the selected help text on the surface.
	 * @param drawSurfaceWidth width of the surface to paint.
	 * @param drawSurfaceHeight height of the surface.
	 * @param g2DContext - the Java2D context.
	 */
    public void DrawOnMemberSurface(int drawSurfaceWidth,int drawSurfaceHeight,Graphics2D g2DContext)
		{
		g2DContext.setColor(Color.blue);
		// Applied below to the whole text.
		Font font = new Font("Helvetica", Font.PLAIN, 12);
		String hedgeHelpString="Hedge is a position or combination of positions taken to profit from an expected change in a spread or relative value, "
				+ "or, hedge is a position or combination of positions that reduces some type of risk, usually at the expense of expected reward, or, "
				+ "hedge is partially offsetting a long position in one security with a short or short equivalent position in a related security.";
		String ForwardHelpString="A hedger who intends to buy an asset for the specific price in the future can take a long position in forward contract on this asset. "
				+ "If asset price goes up, his savings at time of maturity of forward contract will be Am-Ad (Am - asset price at time of maturity of forward contract, Ad - asset delivery price), "
				+ "if asset price goes down, his loss of potential gain if he had not hedged is Ad-Am. "
				+ "A hedger who plans to sell an asset for the specific price in the future can take short position in forward contract on this asset. "
				+ "If asset price goes down, his savings at time of maturity of forward is Ad-Am, if asset price goes up his potential loss if"
				+ " he had not hedged is Am-Ad. "
				+ "The forward hedge graph is a relationship between asset price at time of forward contract maturity H(horizontal axis) "
				+ "and hedge savings V(vertical axis). "
				+ "Red graph point is a non-savings point where asset price and delivery price are equal, orange point corresponds to "
				+ "user entered values, from both sides of orange point are built blue points with user adjustable price step. "
				+ "Mouse click paints graph point in green and shows all values for this point.";
		String OptionsHedgeHelpString="A hedger who intends to buy an asset for the specific price in the future can buy a call option (take a long position in call). "
				+ "If asset price goes above the strike price, he exercises the option and his savings will be Ap-S-Op (Ap - asset price, S - strike, Op - option price), "
				+ "if asset price goes below strike than he buys the asset on the market in the usual way, discards the worthless option and his maximum loss is Op. "
				+ "A hedger who intends to sell an asset for the specific price in the future can buy a put option (take a long position in put). "
				+ "If asset price goes below the strike, he saves S-Ap-Op amount, if asset price goes above strike he discards the option, "
				+ "sells the asset on the market and his maximum loss is Op. "
				+ "Option Hedge is a position where the investor sells more than one risk-offsetting option against each corresponding underlying unit. "
				+ "The effect is to maximize the profit when the underlying sells at the strike price at expiration. The option writer loses money "
				+ "when underlying price rises or falls beyond non-profit (break-even) point at expiration. "
				+ "Reverse Option Hedge is a position in which investor owns more than one call option for each unit of underlying he is short. "
				+ "This position is profitable when the underlying price moves away from strike beyond the break-even point. "
				+ "In our case, for both Option Hedge and Reverse Option Hedge, graphs are calculated with two risk-offsetting options against each unit of"
				+ " the underlying asset. "
				+ "The hedge graph is a relationship between asset price H(horizontal axis) and hedge savings or profits V(vertical axis). "
				+ "Graph connects cyan and blue points calculated with user adjustable asset price step, red point shows non-profit point location, "
				+ "orange point corresponds to user entered values. "
				+ "Mouse click paints graph point in magenta and shows all values for this point.";
		// Length of the selected text; the start offset is compared against it below.
		int iStringLength=0;
		// Each branch builds a new attributed string, so red ranges from an earlier topic never
		// carry over.
		if(miHelpTypeFlag==0)
			{
			iStringLength=hedgeHelpString.length();
			asHelpAttributedString= new AttributedString(hedgeHelpString);
			}
		else if(miHelpTypeFlag==1)
			{
			iStringLength=ForwardHelpString.length();
			asHelpAttributedString= new AttributedString(ForwardHelpString);
			// Ranges are fixed, end-exclusive character offsets into ForwardHelpString, so any
			// edit to that text shifts which characters turn red.
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 218, 223);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 225, 227);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 283, 285);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 388, 393);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 599, 604);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 672, 677);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 778, 779);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 815, 816);
			}
		else if(miHelpTypeFlag==2)
			{
			iStringLength=OptionsHedgeHelpString.length();
			asHelpAttributedString= new AttributedString(OptionsHedgeHelpString);
			// Fixed end-exclusive offsets into OptionsHedgeHelpString; they must be moved whenever
			// that text changes.
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 220, 227);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 229, 231);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 246, 248);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 259, 261);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 421, 423);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 599, 606);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 726, 728);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 1524, 1525);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red, 1572, 1573);
			}
		// With no range given, the font covers the whole string and leaves the red foreground
		// ranges as they are.
		asHelpAttributedString.addAttribute(TextAttribute.FONT, font);			
		AttributedCharacterIterator aciHelpDocument=asHelpAttributedString.getIterator();       
		FontRenderContext frc=g2DContext.getFontRenderContext(); 
		// Walks the iterator and yields one TextLayout per line, each no wider than wrappingWidth.
		LineBreakMeasurer helpLineMeasurer=new LineBreakMeasurer(aciHelpDocument,frc);
		Insets insets=this.getInsets();
		// Based on this component's width less a fourteenth of the draw width: a 700-pixel
		// component with no insets and a 700-pixel surface gives 700 - 50 = 650 pixels per line.
		float wrappingWidth=(float)(Help.this.getSize().width)-insets.left-insets.right-drawSurfaceWidth/14;
		float drawPosX=insets.left, drawPosY=insets.top;
		int aciHelpDocumentEndIndex=aciHelpDocument.getEndIndex();

		// Start from the slider position, or show the last characters when it lies beyond the text
		if(miTextViewStartPosition<iStringLength)helpLineMeasurer.setPosition(miTextViewStartPosition);
		else helpLineMeasurer.setPosition(aciHelpDocumentEndIndex-miLastShownCharactersNumber);
		// Loops until the measurer reaches the end of the text, however far down the lines go.
		while (helpLineMeasurer.getPosition()<aciHelpDocumentEndIndex) 
			{
			TextLayout helpTextLayout=helpLineMeasurer.nextLayout(wrappingWidth);
			// The baseline moves down by the ascent before drawing, then by descent plus leading,
			// so consecutive lines don't overlap.
			drawPosY+=helpTextLayout.getAscent();
			helpTextLayout.draw(g2DContext, drawPosX, drawPosY);
			drawPosY +=helpTextLayout.getDescent()+helpTextLayout.getLeading();
			drawPosX=insets.left;
			}
		}
	// ---------------------- inner class Controls ---------------------------
	/**
	 * Represents the panel with the toolbar buttons that select the help topic.
	 */
	static class HelpControls extends JPanel implements ActionListener, Runnable{
		/**
		 * Surface whose topic flag this panel sets and repaints.
		 */
		Help demo;
		JToolBar toolbar;
		/**
		 * Volatile, so run sees another thread's stop write the null and leaves its loop.
		 */
		volatile Thread thread;
		public HelpControls(Help demo) {
			this.demo = demo;
			setBackground(Color.blue);
			// Buttons go on this toolbar in the order addTool is called; actionPerformed and run
			// both walk it by index.
			add(toolbar = new JToolBar());
			toolbar.setFloatable(false);
			// parameters are name, tip text, initial state
			addTool("Hedge", "Hedge Definition", true);
			addTool("Forward", "Forward Hedge Help", false);
			addTool("Options", "Options Hedge Help", false);
			// A click on the panel itself, not on a button, toggles the auto-cycling thread.
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (thread == null) start();
					else stop();
					}
				});			
			}
		public void addTool(String label, String tip, boolean isSelected) {
			JButton button = (JButton)toolbar.add(new JButton(label));
			button.setSelected(isSelected);
			button.setToolTipText(tip);
			// Green marks the button of the topic on show.
			button.setBackground(isSelected ? Color.green : Color.lightGray);
			button.addActionListener(this);
			}
		/**
		 * Greys every button, then sets the flag and highlights the pressed one by comparing its
		 * label; a label must match the text given to addTool exactly, or the flag stays as it
		 * was.
		 */
		public void actionPerformed(ActionEvent evt) {
			for (int i = 0; i < toolbar.getComponentCount(); ++i)
				((JButton)toolbar.getComponentAtIndex(i)).setBackground(Color.lightGray);
			JButton b = (JButton)evt.getSource();
			if(b.getText().equals("Hedge"))
				{
				demo.miHelpTypeFlag=0;
				b.setBackground(Color.green);
				}
			else if(b.getText().equals("Forward"))
				{
				demo.miHelpTypeFlag=1;
				b.setBackground(Color.green);
				}
			if(b.getText().equals("Options"))
				{
				demo.miHelpTypeFlag=2;
				b.setBackground(Color.green);
				}
			demo.repaint();
			}
		/**
		 * Ignored while a thread is already recorded.
		 */
		public void start() {
			if (thread != null) 
				{
				return;
				}
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			}
		public synchronized void stop() {
			if (thread != null) thread.interrupt();
			thread = null;
			notifyAll();
			}
		/**
		 * Waits 1111 ms first, and any exception during that wait ends the thread. After that,
		 * every 4444 ms it clicks the next toolbar button, cycling Hedge, Forward and Options in
		 * order. It keeps going while the thread field still refers to this thread, and an
		 * interrupt during a sleep ends it at once.
		 */
		public void run() {
			try {Thread.sleep(1111);} catch (Exception e) {return;}
			Thread me = Thread.currentThread();
			while (thread == me) {
				int numChildren = toolbar.getComponentCount();
				for (int i = 0; i < numChildren; ++i) {
					// The click is queued on the event dispatch thread, where Swing components
					// must be used; doClick fires actionPerformed just as a user press would.
					SwingUtilities.invokeLater(((JButton)toolbar.getComponentAtIndex(i))::doClick);
					try {
						Thread.sleep(4444);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (thread == me) thread = null;
		}
	}
}
