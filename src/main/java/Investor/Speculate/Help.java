/*
 * Shows one of four scrollable help texts about speculation on a white member surface, wrapped to
 * the panel width and drawn in blue with some formula symbols in red. A toolbar panel of buttons,
 * HelpControls, writes the chosen text index into miHelpTypeFlag and repaints. A vertical slider
 * sets miTextViewStartPosition, the character where drawing begins. DrawOnMemberSurface rebuilds
 * the attributed text on each call from those two fields, so both controls take effect only
 * through the repaint they request. A low-priority thread in HelpControls can click the buttons in
 * turn, cycling the texts until it is stopped.
 */
package Investor.Speculate;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.BorderLayout;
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
 * Acts as its own slider listener and is the object HelpControls writes into, so the two share
 * miHelpTypeFlag directly.
 */
public class Help extends MemberSurface implements CustomControls, ChangeListener 
{
	// use the inner class HelpControls for the controls
	private HelpControls controls;
	/**
	 * Values 0 to 3 select the definition, asset, forward or options text; it is set by
	 * HelpControls.actionPerformed and read on every repaint.
	 */
	protected int miHelpTypeFlag = 0;

        /**
         * Rebuilt on every draw, so attributes added during one draw do not carry over to the
         * next.
         */
        AttributedString asHelpAttributedString;

	// declare a slider & related parameters
	protected JSlider jsScrollSlider;
	/**
	 * Top of the slider range; the slider starts at this value, which maps to a start position of
	 * 0, the first character.
	 */
	protected int miScrollSliderMaximumValue = 10000;
	/**
	 * Character index handed to the line measurer as the first one drawn; it is the maximum minus
	 * the slider value, so it ranges from 0 to 10000 and can exceed the text length.
	 */
	protected int miTextViewStartPosition = 0;
	/**
	 * Used when the start position is at or past the end of the text: drawing then begins this
	 * many characters before the end.
	 */
	protected int miLastShownCharactersNumber = 100;

	/**
	 * Creates the toolbar panel once, with a back-reference to this surface; its cycling thread is
	 * not started here but through CustomControlsThread.
	 */
	public Help() 
	{
		this.setBackground(Color.white);
		controls = new HelpControls(this);
		}

    /**
     * Ordered to match GetCustomControls: the toolbar goes north and the slider west.
     */
    public String[] GetCustomControlsConstraints()
		{
        return new String[]{BorderLayout.NORTH, BorderLayout.WEST};
	}

    /**
     * Builds a new slider on each call and replaces the field, so stateChanged reads whichever
     * slider was made last; its initial value equals the maximum, which shows the text from its
     * first character.
     */
    public Component[] GetCustomControls()
		{
		// create scroll slider object
  		jsScrollSlider = new JSlider(JSlider.VERTICAL, 0, miScrollSliderMaximumValue, miScrollSliderMaximumValue);

		// add listener
		jsScrollSlider.addChangeListener(this);

		return new Component[]{controls, jsScrollSlider};
		}

		/**
		 * Mode 0 starts the automatic button cycling and mode 1 stops it; any other value does
		 * nothing.
		 */
		public void CustomControlsThread(int iMode)
		{
			// start the thread
			if (iMode == 0)
				{
				controls.start();
				}
			// stop the thread
			else if (iMode == 1)
				{
				controls.stop();
				}
		}

	// scroll text
	public void stateChanged(ChangeEvent e) 
		{
		// The vertical slider has its maximum at the top, so subtracting from the maximum makes
		// dragging down advance into the text; for example, a value of 9700 gives a start position
		// of 300.
		int miVertSliderValue = jsScrollSlider.getValue();

		// set the help's start view position
		miTextViewStartPosition = miScrollSliderMaximumValue - miVertSliderValue;

		// update panel
		repaint();
		}

    // draw on investor member
	public void DrawOnMemberSurface(int iLeftMargin, int iRightMargin, Graphics2D g2D)
		{
		// set color blue
		g2D.setColor(Color.blue);
		// The font is applied to the whole string further down so that LineBreakMeasurer measures
		// with it; characters without a red foreground are drawn in the blue set on the graphics.
		Font textFont = new Font("Helvetica", Font.PLAIN, 12);

        // All four texts are rebuilt as strings on each draw, and the red ranges below index into
        // them by character position.
        String sSpeculateHelpString =  "Speculation is a financial transaction characterized by acceptance of greater exposure to price " +
							  "change than might be usual or appropriate for the individual or entity taking the position, or financial " +
							  "transaction in which the entity taking the position is increasing rather than reducing exposure to a specific " +
							  "category of price risk. In simple words, the speculation is a bet that the price of asset will go up or bet that " +
							  "it will go down.";

        String sAssetHelpString =  "Speculator who thinks that the asset price will go up and is prepared to back that hunch, can buy the asset or in other words " +
							  "take the long position. After selling the asset (closing the long position) his profit will be Sb-Ss (Sb - asset purchase " +
							  "price, Ss -  asset sell price). Speculator who thinks that asset price will drop can borrow the asset or in other words " +
							  "take the short position. After repurchasing on the market and returning the borrowed asset to the lender (closing the " +
							  "short position), his profit is Sb-Sr (Sb - asset price at time of borrowing, Sr - asset price at time of repurchasing " +
							  "it on the market and returning). The asset speculate graph is a relationship between asset sell price H(horizontal axis) " +
							  "and profit V(vertical axis) in case of long position and relationship between asset return price H(horizontal axis) and " +
							  "profit V(vertical axis) in case of short position in an asset. Red graph point is non-profit point where asset buy and sell " +
							  "prices (long position) or borrow and return prices (short position) are same, orange point corresponds to user entered " +
							  "values, from both sides of orange point are built blue points with user adjustable price step. Mouse click paints " +
							  "graph point in green and shows all values for this point.";

        String sForwardHelpString =  "Speculator who thinks that the asset price will go up can take a long position in forward contract on this asset. His profit at time of " +
							  "maturity of forward will be Mp-Dp (Mp - asset market price at time of maturity of forward contract, Dp - asset delivery price by contract). " +
                              "If investor thinks that the asset price will go down he can speculate by taking a short position in forward contract on this asset. His " +
							  "profit at time of maturity of forward contract will be Dp-Mp. The forward speculate graph is a relationship between asset market price at time " +
							  "of forward contract maturity H(horizontal axis) and profit V(vertical axis). Red graph point is a non-profit point where " +
							  "asset market price and delivery price are equal, orange point corresponds to user entered values, from both sides of orange " +
							  "point are built blue points with user adjustable price step. Mouse click paints graph point in green and shows all values for this point.";

        String sOptionsHelpString =  "Speculator who thinks that the asset price will go up can buy call option (take a long position in call). If price of underlying asset " +
							  "goes above the strike price than he makes profit Ap-S-Op (Ap - asset price, S - strike, Op - option price), if underlying price " +
							  "doesn't go above strike S, than his maximum loss will be the amount he paid for the option - Op. " +
                              "Speculator who thinks that the asset price will go down can buy put option (take a long position in put). If underlying " +
							  "price goes below the strike, his profit is S-Ap-Op, if underlying is above the strike his maximum loss equals to " +
							  "option price - Op. If speculator thinks that underlying price doesn't go above strike, he can write call option with " +
							  "strike S (take a short position in call). If underlying price stays below strike, his maximum profit equals to option " +
							  "price Op he received at time of writing the option, if price goes above strike, his loss will be Ap-S-Op. " +
                              "If speculator thinks that underlying price will not fall below strike, he can write put option with strike S " +
							  "(take a short position in put). if underlying price stays above strike, his maximum profit equals to option " +
							  "price Op which he received at time of writing option, if underlying price falls below strike, his loss will be " +
							  "S-Ap-Op. The option speculate graph is a relationship between underlying asset price H(horizontal axis) and " +
							  "profit V(vertical axis). Graph connects blue points calculated with user adjustable asset price step, " +
							  "red point shows strike value location, orange point corresponds to user entered values. " +
							  "Mouse click paints graph point in green and shows all values for this point.";

		// string length
		int miTextStringLength = 0;

		// define the help string
		if (miHelpTypeFlag == 0) 
			{
			// set text string length
			miTextStringLength = sSpeculateHelpString.length();

			// text in an attributed string
            asHelpAttributedString = new AttributedString(sSpeculateHelpString);
			}

		// asset speculate help text
		else if (miHelpTypeFlag == 1) 
			{
			// Each range is begin inclusive, end exclusive, in characters of this string, so any
			// edit to the text shifts which characters turn red; a range past the string's length
			// makes addAttribute throw IllegalArgumentException.
			miTextStringLength = sAssetHelpString.length();
            asHelpAttributedString = new AttributedString(sAssetHelpString);

			// highlight the formula symbols in red
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 221, 226);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 228, 230);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 255, 257);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 517, 522);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 524, 526);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 563, 565);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 706, 707);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 736, 737);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 822, 823);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 852, 853);
			}

		// forward speculate help text
		else if (miHelpTypeFlag == 2) 
			{
			// As with the asset text, these offsets are tied to the exact characters of
			// sForwardHelpString.
			miTextStringLength = sForwardHelpString.length();
            asHelpAttributedString = new AttributedString(sForwardHelpString);

			// highlight the formula symbols in red
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 164, 169);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 171, 173);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 236, 238);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 467, 472);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 584, 585);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 614, 615);
			}

		// options speculate help text
		else if (miHelpTypeFlag == 3) 
			{
			// These offsets likewise depend on the exact wording of sOptionsHelpString and must be
			// recounted if it changes.
			miTextStringLength = sOptionsHelpString.length();
            asHelpAttributedString = new AttributedString(sOptionsHelpString);

			// highlight the formula symbols in red
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 184, 191);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 193, 195);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 211, 212);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 223, 225);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 287, 288);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 356, 358);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 523, 530);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 608, 610);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 717, 718);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 834, 836);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 925, 932);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1041, 1042);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1157, 1159);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1262, 1269);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1347, 1348);
			asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1377, 1378);
			}

          // add text font
          asHelpAttributedString.addAttribute(TextAttribute.FONT, textFont);

		// define the Iterator
		AttributedCharacterIterator asHelpAttributedCharacterIterator = asHelpAttributedString.getIterator();

		// create the font render context
 	 	FontRenderContext frc = g2D.getFontRenderContext();

		// create the line measure object
		LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(asHelpAttributedCharacterIterator, frc);

		// declare text wrapping width
		float wrappingWidth;

  		// get the insets
		Insets iFrameInsets = getInsets();

		// calculate text area allocated width
        wrappingWidth = getSize().width - iFrameInsets.left - iFrameInsets.right - iRightMargin / 14;

		// layout and draw the text lines
		float x = iFrameInsets.left, y = iFrameInsets.top;

    		// The wrapping width is the panel width less its insets and one fourteenth of
    		// iRightMargin by integer division; for example, 600 − 0 − 70/14 = 595. A start
    		// position at or past the text length, such as 5000, makes the measurer begin 100
    		// characters before the end, so the closing lines still show. Each nextLayout call
    		// takes as many characters as fit that width. y moves down by the ascent before
    		// drawing, since TextLayout.draw takes a baseline, and by the descent plus the leading
    		// after.
    		int iFormattedTextEndPosition = asHelpAttributedCharacterIterator.getEndIndex();

		// choose the first shown character
		if (miTextViewStartPosition < miTextStringLength) 
			{
	    		// setup text measurer start position
            	lineMeasurer.setPosition(miTextViewStartPosition);
			} 
		else 
			{
		    	// setup text measurer start position
            	lineMeasurer.setPosition(iFormattedTextEndPosition - miLastShownCharactersNumber);
			}

		// draw format text to panel
		while (lineMeasurer.getPosition() < iFormattedTextEndPosition) 
			{
	    	// retrieve next layout
	    	TextLayout layout = lineMeasurer.nextLayout(wrappingWidth);

	    	// advance to next line
	    	y += layout.getAscent();

	    	// draw the text line
	    	layout.draw(g2D, x, y);

	    	// advance to next line position
	    	y += layout.getDescent() + layout.getLeading();

	    	// set x back to left position
	    	x = iFrameInsets.left;
			}
		}

	// use panel to show some Toolbar components
	static class HelpControls extends JPanel implements ActionListener, 
                                                        Runnable 
		{
    	/**
    	 * The surface whose miHelpTypeFlag and repaint the buttons drive.
    	 */
    	Help demo;
		JToolBar toolbar;
		/**
		 * Volatile because the cycling thread polls it while stop sets it to null from another
		 * thread; the loop ends once this field no longer refers to the running thread.
		 */
		volatile Thread thread;

	    /**
	     * Adds the four buttons in the order the cycling thread clicks them; only the first starts
	     * highlighted, matching the default flag value 0.
	     */
	    public HelpControls(Help demo) 
			{
	    	this.demo = demo;
	    	setBackground(Color.blue);
            add(toolbar = new JToolBar());
	    	toolbar.setFloatable(false);
            addTool("Speculate", "Speculate Definition",true);
	    	addTool("Asset", "Asset Speculate Help",false);
	    	addTool("Forward","Forward Speculate Help",false);
			addTool("Options","Options Speculate Help", false);

	    	// A click on the panel itself toggles cycling: it starts a thread when none is running
	    	// and stops the current one otherwise.
	    	addMouseListener(new MouseAdapter() 
				{
				public void mouseClicked(MouseEvent event) 
		    		{
		    		if (thread == null) 
						{
			    		start();
					} 
		    		else 
						{
			    		stop();
					}
		    		}
				});
			}

	    /**
	     * The label is also the key actionPerformed matches on, so it must equal one of the four
	     * strings checked there.
	     */
	    public void addTool(String label, String tip, boolean state) 
			{
	    	JButton button = (JButton)toolbar.add(new JButton(label));
	    	button.setSelected(state);
	    	button.setToolTipText(tip);
	    	button.setBackground(state ? Color.green : Color.lightGray);
	    	button.addActionListener(this);
			}

	    /**
	     * Every toolbar component is cast to JButton, which holds as long as only addTool adds to
	     * the toolbar.
	     */
	    public void actionPerformed(ActionEvent event) 
			{
			// reset background colour for all tool bar selections
			for (int i = 0; i<toolbar.getComponentCount(); i++)
				{
				((JButton)toolbar.getComponentAtIndex(i)).setBackground (Color.lightGray); 
				}

			// get the pressed button
	    	JButton source = (JButton)event.getSource();

			// The pressed button's label picks the flag value; a label that matches none leaves
			// the flag unchanged but still clears every highlight and repaints.
			if (source.getText ().equals("Speculate"))
				{
				// set selection flag
				demo.miHelpTypeFlag = 0;

				// highlight the selected button
				source.setBackground (Color.green); 
				}

			else if (source.getText ().equals("Asset"))
				{
				// set selection flag
				demo.miHelpTypeFlag = 1;

				// highlight the selected button
				source.setBackground (Color.green); 
				}

			else if (source.getText ().equals("Forward"))
				{
				// set selection flag
				demo.miHelpTypeFlag = 2;

				// highlight the selected button
				source.setBackground (Color.green); 
				}

			if (source.getText ().equals("Options"))
				{
				// set selection flag
				demo.miHelpTypeFlag = 3;

				// highlight the selected button
				source.setBackground (Color.green); 
				}

			// repaint
	    	demo.repaint();
			}

	    /**
	     * Returns early when a thread is already running, so a call made while one runs does
	     * nothing.
	     */
	    public void start() 
			{
	    	if (thread != null) 
				{
				return;
				}
	    	thread = new Thread(this);
	    	thread.setPriority(Thread.MIN_PRIORITY);
	    	thread.start();
			}

	    /**
	     * Interrupting wakes the thread from its sleep so it returns at once; clearing the field
	     * also ends the loop if the interrupt lands between sleeps.
	     */
	    public synchronized void stop() 
			{
	    	if (thread != null) 
				{
				thread.interrupt();
				}
	    	thread = null;
	    	notifyAll();
			}

	    /**
	     * Waits 1111 ms before the first click; an interrupt during this wait ends the thread, and
	     * by then stop has already cleared the field.
	     */
	    public void run() 
			{
	    	try 
				{
				Thread.sleep(1111);
				} 
			catch (Exception e) 
				{
				return;
				}
	    	Thread me = Thread.currentThread();
	    	// One pass clicks each button in order and pauses 4444 ms after each, so a full cycle
	    	// of four texts takes about 17.8 seconds.
	    	while (thread == me) 
				{
				// click through the help buttons in turn

				for (int i = 0; i<toolbar.getComponentCount(); i++)
					{
					// doClick is queued onto the event dispatch thread through invokeLater, so
					// actionPerformed and its repaint run there rather than on this thread.
					SwingUtilities.invokeLater(((JButton)toolbar.getComponentAtIndex(i))::doClick);
					try 
		    			{

                            // wait before showing the next help text
                            Thread.sleep(4444);
		    			} 
					catch (InterruptedException e) 
		    			{
						return;
			    		}
					}
				}

			// terminate thread
	    	if (thread == me) thread = null;
        	}
	}
}
