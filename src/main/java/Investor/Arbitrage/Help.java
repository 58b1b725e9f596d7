/*
 * Shows the arbitrage help screen: a scrollable block of wrapped text whose topic and highlighting
 * depend on a type flag. The toolbar panel buttons set that flag and repaint the surface. The
 * vertical slider sets the character offset where drawing begins. Each paint rebuilds the
 * attributed text, applies red highlight ranges and the font, and lays out lines with a
 * LineBreakMeasurer until the text ends. A low-priority thread in the panel can click each toolbar
 * button in turn, cycling through the topics until it is stopped.
 */
package Investor.Arbitrage;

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
 * Acts as both the drawing surface and the slider's listener, so slider moves and toolbar clicks
 * both end in a repaint that redraws from the current flag and offset.
 */
public class Help extends MemberSurface implements CustomControls,ChangeListener
{
//instances
private HelpControls controls;
/**
 * Selects the topic text: 0 general, 1 asset, 2 forward, 3 options. Only
 * HelpControls.actionPerformed writes it.
 */
protected int miHelpTypeFlag=0;
/**
 * Rebuilt on every paint, so attributes from a previous topic never carry over to the next one.
 */
AttributedString asHelpAttributedString;

/**
 * Created in GetCustomControls, so it stays null until that method has run; stateChanged reads it.
 */
protected JSlider jsScrollSlider;
/**
 * Upper end of the slider range, which is larger than any of the help texts, so the slider can
 * move past the end of the text.
 */
protected int miScrollSliderMaximumValue=10000;

/**
 * Character offset into the current text where drawing starts. It is kept when the topic changes,
 * so a shorter text may fall into the last-characters case in DrawOnMemberSurface.
 */
protected int miTextViewStartPosition=0;
/**
 * Number of trailing characters shown when the start offset lies past the end of the text.
 */
protected int miLastShownCharactersNumber=100;

//constructor
public Help()
{
setBackground(Color.white);
// The panel holds a reference to this surface so its buttons can set the flag and request
// repaints.
controls=new HelpControls(this);
}

//implement CustomControls
public String[] GetCustomControlsConstraints()
{
// The entries pair by index with GetCustomControls: the toolbar panel goes NORTH and the slider
// goes WEST, so both arrays must keep the same order.
String[] saConstraints={BorderLayout.NORTH,BorderLayout.WEST};
return saConstraints;
}

//implement CustomControls
public Component[] GetCustomControls()
{
// A new slider is made on each call. It starts at its maximum, which maps to offset 0, the top of
// the text.
jsScrollSlider=new JSlider(JSlider.VERTICAL,0,miScrollSliderMaximumValue,miScrollSliderMaximumValue);
jsScrollSlider.addChangeListener(this);

Component[] caComponents={controls,jsScrollSlider};
return caComponents;
}

//implement CustomControls
public void CustomControlsThread(int iMode)
{
// Mode 0 starts the cycling thread and mode 1 stops it; any other value does nothing.
if(iMode==0)controls.start();
if(iMode==1)controls.stop();
}

//implement ChangeListener
public void stateChanged(ChangeEvent event)
{
int iSliderValue=jsScrollSlider.getValue();
// Inverts the slider so that its top shows the start of the text, for example value 9500 gives
// offset 500. Scrolling is by characters, so a line may begin in the middle of a word.
miTextViewStartPosition=miScrollSliderMaximumValue-iSliderValue;
repaint();
}


//implement MemberSurface
public void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D g2)
{
g2.setColor(Color.blue);
// Applied to the whole text below, so that LineBreakMeasurer measures every run with this font.
Font font=new Font("Helvetica",Font.PLAIN,12);

String sHelpString="Arbitrage is a trading strategy that takes advantage of two or more securities being mispriced relative to each other, or in other wods, it's an attempt to buy a relatively underpriced item and sell a similar, relatively overpriced item expecting to profit when prices resume a more appropriate theoretical or historical relationship. Arbitrage also can be defined as the action of purchasing a commodity or security in one market for immediate sale in another market.";
String sAssetHelpString="An arbitraguer who finds that the prices of the same asset differ in markets, can buy the asset (take a long position) in one market and sell (close the position) in another. His profit will be Sb-Ss (Sb - asset purchase price, Ss - asset sell price). The asset arbitrage graph is a relationship between asset sell price H(horizontal axis) and arbitrage profit V(vertical axis). Red graph point is non-profit point where asset buy and sell prices are the same, orange point corresponds to user entered values, from both sides of orange point are built blue points with user adjustable price step. Mouse click paints graph point in green and shows all values for this point.";
String sForwardHelpString="For there to be no arbitrage opportunities, the relationship between the forward price F, and  spot price S, must be F=(S-I)*exp((r-q)*(T-t)), where r is risk-free rate of interest per annum at time t with continuous compounding for an investment maturing at time T, I - cash income of underlying security (stocks paying known income or coupon bearing bonds), q - dividend yield of underlying asset (paid continuously at annual rate q). In the simplest case of non-income underlying security previous formula yields F=S*exp(r*(T-t)). If these relationships do not hold, arbitrage opportunities of riskless profit exist. Two possible scenarios for arbitrage are - FIRST SCENARIO, when F>S*exp(r*(T-t)): At time t investor borrows S amount of money,  buys the asset and shorts the forward contract. At time T the asset is sold for F amount (under the terms of forward contract) and the amount S*exp(r*(T-t)) is used to repay the loan. The arbitrage profit is F-S*exp(r*(T-t)). SECOND SCENARIO, when F<S*exp(r*(T-t)): At time t investor shorts asset, invests the proceeds at rate t and takes long position in forward contract. At time T the asset is purchased for F (terms of forward contract) and the short position is closed out. The arbitrage profit is S*exp(r*(T-t))-F.  The forward arbitrage graph is relationship between forward rate H(horizontal axis) and arbitrage profit V(vertical axis). Red graph point is non-arbitrage point where F=S*exp(r*(T-t)), orange point corresponds to user entered values, from both sides of orange point are built blue points with user adjustable forward rate step. Mouse click paints graph point in green and shows all values for this point.";
String sOptionsHelpString="For there to be no arbitrage opportunities, option price should lie within the range between the upper and lower bounds. Call option can never be worth more than underlying asset. If this is not true, riskless profit can be made by buying the underlying and selling the call option. Hence, the underlying price is an upper bound of call option price, Cp<S (Cp-call price, S-spot rate). Put option cannot be worth more than present value of strike, Pp<X*exp(-r*(T-t)) (Pp-put price, X-strike, r-risk-free interest rate, t-current time, T-time to maturity). If this were not true, the riskless profit could be made by writing the option and investing the proceeds of the sale at the risk-free interest rate. Call lower bound is S-D-X*exp(-r(T-t)) (D-present value of underlying asset dividends during the life of the option). If call price is less than this amount, an arbitrageur can buy the call and short the underlying, which provides a cash inflow of (S-Cp). This amount invested for (T-t) period at r per annum grows to (S-D-Cp)*exp(-r(T-t)). If at time T the underlying is greater than strike, an arbitrageur exercises the option, closes out the short position and makes the profit (S-D-Cp)*exp(r(T-t))-X. If underlying less than strike the profit is (S-D-Cp)*exp(r(T-t))-Se (Se-underlying price at time T). Put lower bound is X*exp(-r(T-t))-(S-D). If put price is less than this amount, an arbitrageur can borrow (S+Pp) to buy both put and the underlying. At time T he will be required to repay (S+Pp)*exp(r(T-t)) amount. If at this time underlying price is less than strike, he exercises the option, repays the loan and makes the profit of X-(S-D+Pp)*exp(r(T-t)). If underlying is greater than strike, an arbitrageur discards the option, sells underlying, repays the loan and makes the profit Se-(S-D+Pp)*exp(r(T-t)). The options arbitrage graph is relationship between spot-strike ratio H(horizontal axis) and option price V(vertical axis). Option price upper bound points are colored in orange, lower bound points in blue, point corresponding to user entered values in cyan, arbitrage profit points in red. Non-arbitrage area between upper and lower bound curves is painted in yellow, arbitrage profit areas for option price values greater than upper bound and smaller than lower bound is painted in pink.";

int iStringLength=0;
// Each branch stores the text length and builds a fresh attributed string for the chosen topic.
if(miHelpTypeFlag==0)
    {
    iStringLength=sHelpString.length();
    asHelpAttributedString=new AttributedString(sHelpString);
    }
else if(miHelpTypeFlag==1)
    {
    iStringLength=sAssetHelpString.length();
    asHelpAttributedString=new AttributedString(sAssetHelpString);
    // Each range is a begin-inclusive, end-exclusive character offset into the text above. Editing
    // the text shifts what these ranges cover, and a range that falls outside the text or is empty
    // makes addAttribute throw IllegalArgumentException.
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,194,199);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,201,203);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,228,230);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,321,322);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,361,362);
    }
else if(miHelpTypeFlag==2)
    {
    iStringLength=sForwardHelpString.length();
    asHelpAttributedString=new AttributedString(sForwardHelpString);
    // As in the asset branch, these offsets follow the forward text exactly and must be rechecked
    // if that text is changed.
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,87,88);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,106,107);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,117,142);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,149,150);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,199,200);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,264,265);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,267,268);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,360,361);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,433,434);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,516,532);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,684,700);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,710,712);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,729,730);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,804,806);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,829,830);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,891,905);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,957,973);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,997,1013);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1023,1024);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1077,1078);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1132,1133);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1161,1162);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1253,1269);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1337,1338);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1377,1378);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1440,1456);
    } 
else if(miHelpTypeFlag==3)
    {
    iStringLength=sOptionsHelpString.length();
    asHelpAttributedString=new AttributedString(sOptionsHelpString);
    // These offsets follow the options text exactly and must be rechecked whenever its wording
    // changes.
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,351,355);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,357,359);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,372,373);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,448,466);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,468,470);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,482,483);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,492,493);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,519,520);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,535,536);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,726,744);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,746,747);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,954,960);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,987,992);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1003,1004);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1024,1045);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1058,1060);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1187,1209);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1256,1279);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1281,1283);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1309,1310);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1332,1352);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1419,1425);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1470,1471);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1501,1519);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1647,1669);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1800,1823);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1895,1896);
    asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND,Color.red,1931,1932);
    }

// Set after the colour ranges, over the full range, so every character carries both attributes
// before the iterator is taken.
asHelpAttributedString.addAttribute(TextAttribute.FONT,font);
// Taken only after all attributes are set, because the measurer lays out whatever the iterator
// holds.
AttributedCharacterIterator aciHelpCharacterIterator=asHelpAttributedString.getIterator();
float fWrappingWidth;
FontRenderContext frc=g2.getFontRenderContext();
LineBreakMeasurer lbmLineBreakMeasurer=new LineBreakMeasurer(aciHelpCharacterIterator,frc);
Insets insInsets=getInsets();
// Leaves one fourteenth of the surface width as a right margin. For example, a 700-pixel width
// with zero insets gives a wrapping width of 650.
fWrappingWidth=getSize().width-insInsets.left-insInsets.right-iWidth/14;
float x=insInsets.left;
float y=insInsets.top;

int iFullStringLength=aciHelpCharacterIterator.getEndIndex();
// An offset inside the text is used as is. Otherwise the view jumps to the last
// miLastShownCharactersNumber characters, for example offset 2000 on a 1300-character text starts
// drawing at 1200.
if(miTextViewStartPosition<iStringLength)
	{
	int measurerStartOffset=miTextViewStartPosition;
	lbmLineBreakMeasurer.setPosition(measurerStartOffset);
	}
else 
	{
	int measurerStartOffset=iFullStringLength-miLastShownCharactersNumber;
	lbmLineBreakMeasurer.setPosition(measurerStartOffset);
	}

// Lays out and draws line after line until the measurer reaches the end of the text. Lines that
// fall below the visible height are still laid out and drawn.
while(lbmLineBreakMeasurer.getPosition()<iFullStringLength)
	{
    TextLayout tlTextLayout=lbmLineBreakMeasurer.nextLayout(fWrappingWidth);
    // Moves from the top of the line down to its baseline, since TextLayout.draw takes a baseline
    // y.
    float fDrawPosY=y+tlTextLayout.getAscent();
    tlTextLayout.draw(g2,x,fDrawPosY);

    // The next line's top is this baseline plus descent and leading, so the lines stack without
    // overlapping.
    y=fDrawPosY+tlTextLayout.getDescent()+tlTextLayout.getLeading();
	x=insInsets.left;
	}
}


//inner class HelpControls
static class HelpControls extends JPanel implements ActionListener,Runnable
{
/**
 * The surface whose flag and repaint the buttons drive.
 */
Help demo;
JToolBar toolbar;
/**
 * Serves as a run token: run loops only while this field still refers to its own thread, and it is
 * volatile so that clearing it in stop is seen by the running loop.
 */
volatile Thread thread;

public HelpControls(Help demo)
{
this.demo = demo;
setBackground(Color.blue);
add(toolbar = new JToolBar());
toolbar.setFloatable(false);
// Only the first button starts selected and green, which matches the default flag value 0.
addTool("Arbitrage", "Arbitrage Definition", true);
addTool("Asset", "Asset Arbitrage Help", false);
addTool("Forward", "Forward Arbitrage Help", false);
addTool("Options", "Options Arbitrage Help ", false);
// A click on the panel outside the buttons toggles the cycling thread.
addMouseListener(new MouseAdapter() {
public void mouseClicked(MouseEvent e)
{
if(thread==null)start();
else stop();
}
});
}

//adds a toolbar button
public void addTool(String s, String tip, boolean sel)
{
// JToolBar.add returns the component it was given, so the cast gives back the new button.
JButton b = (JButton) toolbar.add(new JButton(s));
b.setSelected(sel);
b.setToolTipText(tip);
b.setBackground(sel ? Color.green : Color.lightGray);
b.addActionListener(this);
}

//implement ActionListener
public void actionPerformed(ActionEvent event)
{
// Clears every highlight first, so that only the clicked button ends up green.
for(int i = 0; i < toolbar.getComponentCount(); i++)
			{
      Component c = toolbar.getComponentAtIndex(i);
      ((JButton) c).setBackground(Color.lightGray);
  		}
JButton b = (JButton) event.getSource();
  	// Matched by label, so these strings must equal the ones passed to addTool.
  	if (b.getText().equals("Arbitrage"))
	{
	demo.miHelpTypeFlag=0;
    b.setBackground(Color.green);
  	}
	else if (b.getText().equals("Asset"))
	{
	demo.miHelpTypeFlag=1;
    b.setBackground(Color.green);
  	}
	else if (b.getText().equals("Forward"))
	{
	demo.miHelpTypeFlag=2;
    b.setBackground(Color.green);
  	}
	if (b.getText().equals("Options"))
	{
	demo.miHelpTypeFlag=3;
    b.setBackground(Color.green);
  	}

// The new flag takes effect on this repaint, which rebuilds the text.
demo.repaint();
}

//starts the demo thread
public void start()
{
// Keeps a second thread from starting while one is already recorded.
if (thread != null)
  return;
thread = new Thread(this);
// Low priority, so the cycling thread yields to the user interface.
thread.setPriority(Thread.MIN_PRIORITY);
thread.start();
}

//stops the demo thread
public synchronized void stop()
{
// The interrupt breaks any sleep in run, and clearing the field ends its loop; notifyAll wakes any
// thread waiting on this panel's monitor.
if (thread != null)
  			thread.interrupt();
thread = null;
notifyAll();
}

//implement Runnable
public void run()
{
  try
	{
	// Waits before the first click. An interruption during this wait ends the thread at once.
	Thread.sleep(1111);
  	}
catch (Exception e)
{
	return;
}
Thread me=Thread.currentThread();
// Ends as soon as stop or a new start replaces the token, checked after each full pass over the
// buttons.
while(thread == me)
			{
      for (int i = 0; i < toolbar.getComponentCount(); i++)
				{
        JButton b = (JButton) toolbar.getComponentAtIndex(i);
        // The click is queued on the event dispatch thread, because doClick fires actionPerformed
        // and changes Swing components.
        SwingUtilities.invokeLater(b::doClick);
        try
					{
            // Each topic stays shown for about 4.4 seconds, so one pass over the four buttons
            // takes about 17.8 seconds. An interruption here returns at once.
            Thread.sleep(4444);
          	}
        catch (InterruptedException e)
					{
            return;
          	}
  			}
  		}
// Clears the token only if no newer thread has replaced it, so a later start is not undone.
if (thread == me) thread = null;
}
}

}
