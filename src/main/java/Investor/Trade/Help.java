/*
 * Shows one of four option-trading help texts on a white surface, picked from a toolbar and
 * scrolled with a vertical slider. Toolbar buttons write miHelpTypeFlag, the slider writes
 * miTextViewStartPosition, and both ask for a repaint; DrawOnMemberSurface reads these two fields
 * to build the styled text and to choose the first character to show. The HelpControls panel can
 * also run a background thread that clicks each toolbar button in turn, so the topics cycle by
 * themselves. CustomControlsThread starts and stops that thread, and clicking the toolbar panel
 * toggles it.
 */
package Investor.Trade;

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

public class Help extends MemberSurface implements
		CustomControls, ChangeListener
{
	/**
	 * Toolbar panel built in the constructor; it holds a back-reference to this surface so its
	 * buttons can set the topic flag and request repaints.
	 */
	private HelpControls controls;

	/**
	 * Selected topic: 0 Trade, 1 Asset and Option, 2 Spreads, 3 Combinations. It starts at 0,
	 * matching the Trade button that addTool colours green at construction.
	 */
	protected int miHelpTypeFlag = 0;
	
	/**
	 * Rebuilt from scratch on every draw, so attributes from an earlier topic never carry over.
	 */
	AttributedString asHelpAttributedString;
	
	protected JSlider jsScrollSlider;
	
	/**
	 * Slider range upper bound; stateChanged subtracts the slider value from it to get the
	 * character offset where the text view starts.
	 */
	protected int miScrollSliderMaximumValue = 10000;	
	protected int miTextViewStartPosition = 0;
	/**
	 * Used when the start offset reaches or passes the text length: the view then begins this many
	 * characters before the end of the text.
	 */
	protected int miLastShownCharactersNumber = 100;
	
	
	public Help()
	{
		setBackground( Color.white );
		
		controls = new HelpControls( this );
	}
	
	/**
	 * Layout constraints returned in the same order as the components from GetCustomControls: the
	 * toolbar panel first, the slider second.
	 */
	public String[] GetCustomControlsConstraints()
	{
		return new String[] { "North", "West" };
	}

	public Component[] GetCustomControls()
	{
		// The slider starts at its maximum, and a vertical JSlider draws its maximum at the top,
		// so the thumb starts at the top and stateChanged maps it to offset 0.
		jsScrollSlider = new JSlider(JSlider.VERTICAL, 0, miScrollSliderMaximumValue, miScrollSliderMaximumValue);
		jsScrollSlider.addChangeListener(this);

		// Each call creates and stores a new slider, and stateChanged reads the stored field, so
		// only the last slider created drives the scrolling.
		return new Component[] { controls, jsScrollSlider };	
	}

	/**
	 * Mode 0 starts the button-cycling thread and mode 1 stops it; any other mode does nothing.
	 */
	public void CustomControlsThread(int iMode)
	{
		 if( iMode == 0 )
           {
               controls.start();
           }
           else if( iMode == 1 )
           {
               controls.stop();
           }
	}

	public void stateChanged(ChangeEvent e)
	{
		int iSliderValue = jsScrollSlider.getValue();
		
		// Inverts the slider so that moving the thumb down advances through the text. For example,
		// with a maximum of 10000 and a value of 9000, the view starts at character 1000; at value
		// 0 it would start at 10000.
		miTextViewStartPosition = miScrollSliderMaximumValue - iSliderValue;
		
		repaint();
	}
	
	public void DrawOnMemberSurface( int iWidth, int iHeight, Graphics2D g2 )
	{
		
		g2.setColor( Color.blue );
		
		// Helvetica 12 plain, applied across the whole string below; it is created anew on each
		// draw.
		Font font = new Font("Helvetica", Font.PLAIN, 12);		
	
        // The trailing run of spaces makes this text longer, which keeps paragraphEnd minus
        // miLastShownCharactersNumber non-negative when the last-characters branch is taken.
        String strTrade = "This section covers trading strategies involving underlying asset and option, and strategies with two or three options, called spreads and combinations." +
        "                                                                                                                                                                                ";
        
        // Character offsets given one-character red ranges below; each offset must be less than
        // its string's length, or addAttribute throws IllegalArgumentException.
        int iAssetAndOptionHPosition = 848;
        int iAssetAndOptionVPosition = 878;
        
        String strAssetAndOption = "There are four different trading strategies involving single option and it's underlying asset. The portfolio consisting " +
        					 "of a long position in underlying asset and a short position in a call option represents investment strategy known as \"writing a " +
        					 "covered call\", because long underlying position \"covers\" or protects the investor from possibility of a sharp rise in the underlying " +
        					 "asset. Reverse of writing a covered call is the strategy named \"protective call\", which involves taking a short position " +
        					 "in underlying asset and long position in a call option. Buying put option and underlying asset (long position in both) is referred " +
        					 "as \"protective put\" strategy. Taking short positions in both underlying and a put option is a strategy named as \"writing a covered " +
        					 "put\". The graph representing these strategies is a relationship between asset price H(horizontal axis) and profit V(vertical axis). " +
        					 "Asset profit graph and option profit graph are depicted in cyan, the resultant graph is in blue. Red graph points are non-profit points, " +
        					 "orange points correspond to user entered values. Mouse click paints graph point in magenta and shows all values for this point.";
        
        int iSpreadsHPosition = 3691; 
        int iSpreadsVPosition = 3721;
        
        String strSpreads =   
        	"A spread is an option trading strategy that involves taking a position in two or more options of the same type. Bull spread " +
        	"is created by buying a call option with a low strike price and selling a call option with a high strike price, or by buying a put " +
        	"option with a low strike price and selling a put option with a high strike price. Since a call price always decreases as the " +
        	"strike price increases, the value of the option sold is always less than the value of the option bought, therefore bull spread " +
        	"created using calls requires an initial investment. Bull spread created with put options involves initial positive cash flow. " +
        	"The final payoffs are higher from bull spreads created using calls than bull spreads with puts. An investor entering a bull spread " +
        	"hopes that the underlying asset price will increase. A bear spread is created by buying a call option with a high price and " +
        	"selling the call option with a low price, or by buying the put option with a high price and selling the put option with a low price. " +
        	"A bear spread created with calls involves up front positive cash flow and bear spread created with puts requires initial investment. " +
        	"An investor entering a bear spread hopes that the underlying asset price will decrease. Bull and bear spreads limit both the investor's " +
        	"upside profit potential and the downside risk. A butterfly spread involves positions with options with three different strikes. " +
        	"It can be created buying a call option with low strike, buying a second call with high strike and writing two calls with the average " +
        	"strike of purchased calls. Butterfly spread with put options can be created by buying one put with low strike, second put with high strike " +
        	"and writing two puts with intermediate of purchased puts. Butterfly spread leads to profit when underlying price stays close to " +
        	"intermediate(short position) options' strike and to small loss if price move is significant, therefore it's an appropriate strategy for trader " +
        	"which thinks that large underlying price moves are unlikely. This strategy requires a small initial" +
        	"investment. Butterfly spread can be sold or shorted by reversing the option positions. Short butterfly spread with calls is created " +
        	"by selling two calls with different strikes and buying two calls with intermediate strike of sold calls. Short butterfly spread with puts " +
        	"is created by selling two puts with different strikes and buying two puts with intermediate strike of sold puts. Short butterfly put " +
        	"produces a modest profit if there is significant underlying price move. All options in spreads considered above have same expiration date. " +
        	"Options used in calendar spreads have same strike price and different expiration dates. A calendar spread can be created by selling a " +
        	"call option with a certain strike price and buying a longer-maturity call option with the same strike. This spread requires an initial " +
        	"investment and leads to profit when the underlying price at the expiration of the short-maturity option is close to the strike of the " +
        	"short-maturity option and leads to loss when underlying price is significantly above or below the strike. A calendar spread with put options " +
        	"is created by purchasing a long-maturity and selling a short-maturity put options with the same strike price. Opposite strategy to calendar " +
        	"spread is reverse calendar spread when investor buys a short-maturity option and sells a long-maturity option. This strategy gives a small " +
        	"profit if underlying price at the expiration of the short-maturity option is well above or below the strike of the short-maturity option " +
        	"and leads to a loss if it is close to strike price. The graph representing these strategies is a relationship between asset price H(horizontal axis) and " +
        	"profit V(vertical axis). Option profit graphs are depicted in cyan, the resultant graph is in blue. Red graph points are non-profit points, orange points correspond to " +
        	"user entered values. Mouse click paints graph point in magenta and shows all values for this point.";
        
        int iCombinationsHPosition = 2040;
        int iCombinationsVPosition = 2070;
        
        String strCombinations = 
        	"A combination is an option trading strategy that involves taking a position in both calls and puts on the same underlying asset. " +
        	"Strangle or bottom vertical combination is a strategy when investor buys a put and call options with the same expiration date " +
        	"and different strike prices. Investor using this strategy is betting that there will be a large price move but is uncertain " +
        	"whether it will be an increase or a decrease. The profit pattern obtained with a strangle depends on how close the strike prices " +
        	"are together. The farther they are apart, the less the downside risk and the farther the underlying asset price has to move for " +
        	"a profit to be realized. The sale of a strangle or top vertical combination is reverse strategy when investor writes a call and " +
        	"put options with same expiration date and different strike prices. It is used by investor who feels that large underlying " +
        	"asset price moves are unlikely. The sale of a strangle is a very risky strategy since the investor's potential loss is unlimited. " +
        	"When strike prices of options in strangle and sold(written) strangle are equal, these strategies yield to straddle or bottom straddle " +
        	"and straddle write or top straddle respectively. The profit patterns of strangle and " +
        	"straddle show that underlying asset price has to move farther in a strangle than in a straddle for the investor to make profit but " +
        	"the downside risk is less with a strangle when underlying price ends up at a central value. A strip is a trading strategy consisting " +
        	"of a long position in one call and two puts with the same strike price and expiration date. In a strip the investor bets that there " +
        	"will be a big underlying price move and considers the decrease in a price to be more likely than an increase. A strap is a strategy " +
        	"with a long position in two calls and one put. As in strip, in a strap investor is also betting on a big underlying asset price move, " +
        	"but an increase is considered to be more likely than a decrease. The graph representing these strategies is a relationship between asset " +
        	"price H(horizontal axis) and profit V(vertical axis). Option profit graphs are depicted in cyan, the resultant graph is in blue. Red graph " +
        	"points are non-profit points, orange points correspond to user entered values. Mouse click paints graph point in magenta and shows all " +
        	"values for this point.";
        
        // Length of the selected text, compared with the scroll offset to decide whether to start
        // at that offset or near the end.
        int iTextLength = 0;
        
        // The highlighted positions are the "H" and "V" axis letters in each text
        if( miHelpTypeFlag == 0 )
        {
        	iTextLength = strTrade.length(); 
        	
        	// The Trade text gets no red highlights, only the font attribute added after the
        	// branches.
        	asHelpAttributedString = new AttributedString( strTrade );
        }
        else if( miHelpTypeFlag == 1 )
        {
        	iTextLength = strAssetAndOption.length();
        	
        	asHelpAttributedString = new AttributedString( strAssetAndOption );
        	
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iAssetAndOptionHPosition, iAssetAndOptionHPosition + 1 );
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iAssetAndOptionVPosition, iAssetAndOptionVPosition + 1 );
        }
        else if( miHelpTypeFlag == 2 )
        {
        	iTextLength = strSpreads.length();
        	
        	asHelpAttributedString = new AttributedString( strSpreads );
        	
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iSpreadsHPosition, iSpreadsHPosition + 1 );
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iSpreadsVPosition, iSpreadsVPosition + 1 );
        }
        else if( miHelpTypeFlag == 3 )
        {
        	iTextLength = strCombinations.length();
        	
        	asHelpAttributedString = new AttributedString( strCombinations );
        	
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iCombinationsHPosition, iCombinationsHPosition + 1 );
        	asHelpAttributedString.addAttribute( TextAttribute.FOREGROUND, Color.red, iCombinationsVPosition, iCombinationsVPosition + 1 );
        }

        
        // Added after the colour attributes; it sets the font for every character, while the red
        // foreground stays on its single characters.
        asHelpAttributedString.addAttribute( TextAttribute.FONT, font );      

        AttributedCharacterIterator paragraph = asHelpAttributedString.getIterator();
        
        FontRenderContext frc = g2.getFontRenderContext();

        // The measurer walks the iterator and splits the text into lines that fit the wrapping
        // width in this render context.
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer( paragraph, frc );

        Insets insets = getInsets();
        
        // Available width minus the insets and a fourteenth of iWidth. For example, with a
        // component width of 700, zero insets and an iWidth of 700, lines wrap at 700 - 50 = 650
        // pixels.
        float wrappingWidth = getSize().width - insets.left - insets.right - iWidth/14;
        
        float x = insets.left;
        // Starts at the top inset; the first line's ascent is added before drawing so the glyphs
        // do not rise above this edge.
        float y = insets.top;

        int paragraphEnd   = paragraph.getEndIndex();
        
        // The scroll offset survives topic switches, so an offset valid for a long text can pass
        // the end of a shorter one; in that case the else branch shows the last 100 characters
        // instead.
        if( miTextViewStartPosition < iTextLength )
        {
        	lineMeasurer.setPosition( miTextViewStartPosition );
        }
        else
        {
        	lineMeasurer.setPosition( paragraphEnd - miLastShownCharactersNumber );
        }
        
        // Each nextLayout call consumes as many characters as fit in wrappingWidth, so the loop
        // ends once the whole rest of the text is laid out. It does not stop at the surface
        // height.
        while( lineMeasurer.getPosition() < paragraphEnd ) 
        {
        	TextLayout textLayout = lineMeasurer.nextLayout( wrappingWidth );
            
            // Moves to the baseline before drawing, then past the descent and leading, so
            // consecutive lines stack without overlap.
            y += textLayout.getAscent();
            textLayout.draw( g2, x, y );
            y += (textLayout.getDescent() + textLayout.getLeading());

            x = insets.left;
        }
	}

	/**
	 * Toolbar panel with one button per help topic, plus a thread that presses the buttons in
	 * turn. The thread field is both the run flag and the owner check.
	 */
	static class HelpControls extends JPanel implements ActionListener, Runnable
	{
		Help demo;
		
		JToolBar toolbar;
		/**
		 * Volatile so the loop in run sees the null written by stop from another thread and exits.
		 */
		volatile Thread thread;

		
		public HelpControls(Help demo)            
         {
            this.demo = demo;
            
            setBackground(Color.blue); 
            
            add(toolbar = new JToolBar());
            toolbar.setFloatable(false);
            addTool("Trade","Trade Help", true);
            addTool("Asset&Option","Asset&Option Help", false);
            addTool("Spreads","Spreads Help", false);
            addTool("Comb","Combinations Help", false);
            // A click on the panel background toggles the automatic cycling: it starts when no
            // thread exists and stops otherwise.
            addMouseListener(new MouseAdapter()
            {
                    public void mouseClicked(MouseEvent e)
                    {
                        if(thread == null) start();
                        else        stop();
                    }
            });
        }

		/**
		 * Adds a toolbar button. A button with isIn set starts selected and green, the rest light
		 * gray. Each button reports back to actionPerformed.
		 */
		public void addTool(String s, String tip, boolean isIn)
	    {
	        JButton b = (JButton)toolbar.add(new JButton(s));
	        b.setSelected(isIn);
	        b.setToolTipText(tip);
	        b.setBackground(isIn ? Color.green : Color.lightGray);
	        b.addActionListener(this);
	    }

		public void actionPerformed(ActionEvent e) 
	        {
	            // Greys out every button first, so only the one set below stays green and exactly
	            // one topic looks active.
	            for(int i=0 ; i < toolbar.getComponentCount() ; i++)
	                ((JButton)toolbar.getComponentAtIndex(i)).setBackground(Color.lightGray);
	            JButton but = (JButton)e.getSource();
	            
	            // Buttons are told apart by their text, so these strings must match the labels
	            // given to addTool in the constructor.
	            if( but.getText().equals("Trade") )
	            {
	            	demo.miHelpTypeFlag = 0;
	            	but.setBackground(Color.green);
	            }
	            else if( but.getText().equals("Asset&Option") )
	            {
	            	demo.miHelpTypeFlag = 1;
	            	but.setBackground(Color.green);
	            }
	            else if( but.getText().equals("Spreads") )
	            {
	                demo.miHelpTypeFlag = 2;
	                but.setBackground(Color.green);
	            }
	            if( but.getText().equals("Comb") )
	            {
	                demo.miHelpTypeFlag = 3;
		            but.setBackground(Color.green);
	            }
	            
	            // The new flag is read the next time DrawOnMemberSurface builds its text.
	            demo.repaint();
	        }

		public void start()            
	        {
	            // Ignores repeated starts while a thread exists, so at most one cycling thread is
	            // launched through this method.
	            if(thread != null) return;
	            thread = new Thread(this);
	            // Lowest priority, so the cycling thread yields to the interface threads.
	            thread.setPriority(Thread.MIN_PRIORITY);
	            thread.start();
	        }

		public synchronized void stop()                
	        {
	            // The interrupt breaks run out of its sleep so it returns at once. Clearing the
	            // field also ends its loop if it is between sleeps.
	            if(thread != null) thread.interrupt();
	            thread = null;
	            notifyAll();
	        }

		 public void run()                                
	    {
	        // Waits about a second before the first click. An interrupt during this wait ends the
	        // thread before any button is pressed.
	        try{ Thread.sleep(1111); }
	        catch (Exception e){ return; }
	        Thread me = Thread.currentThread();
	        // Keeps cycling only while this thread is still the registered one; stop, or a newer
	        // start after stop, replaces the field and ends the loop.
	        while(thread == me)
	        {
	            for(int i = 0 ; i < toolbar.getComponentCount() ; i++)
	            {
	                // doClick is queued on the event dispatch thread, because Swing components
	                // must be changed there; it fires actionPerformed as a real click would. The
	                // next button is pressed about 4.4 seconds later.
	                SwingUtilities.invokeLater(((JButton)toolbar.getComponentAtIndex(i))::doClick);
	                try
	                {
	                    Thread.sleep(4444);
	                }
	                catch(InterruptedException e) { return; }
	            }
	        }
	        if(thread == me) thread = null;
	    }

	}
}
