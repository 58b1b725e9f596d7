/*
 * Shows one of four fixed option-pricing help texts on a white surface, wrapped to the panel
 * width, with character ranges colored red and a vertical slider that scrolls through the text.
 * The HelpControls toolbar sets miHelpTypeFlag and requests a repaint. DrawOnMemberSurface, given
 * a Graphics2D, then builds a styled string for that flag and lays it out line by line from the
 * character position the slider chose. Scrolling moves by characters, not pixels: stateChanged
 * turns the slider value into a start index and repaints. An optional low-priority thread, started
 * through CustomControlsThread or a click on the toolbar panel, clicks each toolbar button in turn
 * so the help texts cycle on their own.
 */
package Investor.Price;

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

public class Help extends MemberSurface implements CustomControls, ChangeListener {
    /**
     * Toolbar panel, built once in the constructor; it holds a back reference to this surface and
     * writes miHelpTypeFlag directly.
     */
    private HelpControls controls;
    /**
     * Selects the help text: 0 is the price overview, 1 Black-Scholes, 2 American options, 3
     * binomial trees. HelpControls.actionPerformed sets it from the clicked button's label.
     */
    protected int miHelpTypeFlag = 0;
    /**
     * Rebuilt on every paint for the current flag, so the red ranges and the font are applied
     * again each time.
     */
    AttributedString asHelpAttributedString;
    /**
     * A new slider is created by each GetCustomControls call, and stateChanged reads whichever
     * slider was stored last.
     */
    protected JSlider jsScrollSlider;
    /**
     * Top of the slider's range. The slider starts at this value, which maps to a view start of
     * character 0.
     */
    protected int miScrollSliderMaximumValue = 10000;
    /**
     * Index of the first character laid out, equal to the slider maximum minus the slider value.
     */
    protected int miTextViewStartPosition = 0;
    /**
     * How many trailing characters stay visible when the start index would reach or pass the end
     * of the text.
     */
    protected int miLastShownCharactersNumber = 100;

    /**
     * Creates the toolbar panel here so GetCustomControls returns the same instance. The slider
     * does not exist until GetCustomControls runs, so stateChanged can only fire after that.
     */
    public Help() {
        setBackground(Color.white);
        controls = new HelpControls(this);
    }

    /**
     * Parallel to the array from GetCustomControls: index 0 pairs the toolbar panel with NORTH,
     * and index 1 pairs the slider with WEST.
     */
    public String[] GetCustomControlsConstraints() {
        return new String[]{BorderLayout.NORTH, BorderLayout.WEST};
    }

    /**
     * Each call makes a fresh vertical slider, registers this surface as its listener and stores
     * it in jsScrollSlider. Its initial value equals its maximum, which gives start index 0.
     */
    public Component[] GetCustomControls() {
        jsScrollSlider = new JSlider(JSlider.VERTICAL, 0, miScrollSliderMaximumValue, miScrollSliderMaximumValue);
        jsScrollSlider.addChangeListener(this);
        return new Component[]{controls, jsScrollSlider};
    }

    /**
     * Mode 0 starts the help-cycling thread and mode 1 stops it; any other mode does nothing.
     */
    public void CustomControlsThread(int iMode) {
        if (iMode == 0) controls.start();
        else if (iMode == 1) controls.stop();
    }

    /**
     * Inverts the slider so moving it down scrolls forward. At the top, value 10000 gives start 0,
     * and value 9900 starts the text at character 100. At the bottom, value 0 gives 10000, longer
     * than any of the four texts, which falls into the last-characters case.
     */
    public void stateChanged(ChangeEvent e) {
        int iNowSliderValue = jsScrollSlider.getValue();
        miTextViewStartPosition = miScrollSliderMaximumValue - iNowSliderValue;
        repaint();
    }

    /**
     * Builds the styled text for the current flag, then uses LineBreakMeasurer to wrap it into
     * lines no wider than breakWidth. Those lines are drawn top-down from the inset corner,
     * starting at the scroll index. iWindowWidth only narrows the wrap width.
     */
    public void DrawOnMemberSurface(int iWindowWidth, int iWindowHeight, Graphics2D g2d) {
        int iStartTextIndex = 0;
        g2d.setColor(Color.blue);
        // A single plain 12-point font is applied to the whole string below, so line heights come
        // from its metrics.
        Font font = new Font("Helvetica", Font.PLAIN, 12);
        // Each text is one line with no newline characters, so all wrapping comes from
        // LineBreakMeasurer.
        String sPriceHelpString = "This section covers option pricing methods: Black-Scholes formulas for European options, analytic approximations for American options and binomial trees.                                                                                                                                                                     ";
        String sBlackScholesHelpString = "The following solutions to Black-Scholes partial differential equation are used to determine the price of European option on the basis of neutral hedge created with risk-offsetting positions in the option and the underlying asset: C=S*exp((b-r)*T)*N(d1)-X*exp(-r*T)*N(d2) for call and P=X*exp(-r*T)*N(-d2)-S*exp((b-r)*T)*N(-d1) for put, where d1=(ln(S/X)+(b+Sigma*Sigma/2)*T)/(Sigma*Sqrt(T)),  d2=(ln(S/X)+(b-Sigma*Sigma/2)*T)/(Sigma*Sqrt(T))=d1-Sigma*Sqrt(T),  and S is underlying asset price, X - strike, T - time to maturity, r - risk-free interest rate per annum, Sigma - volatility of underlying asset, N(x) - cumulative normal distribution function. The value of cost of carry b incorporates different underlying asset models. b=r gives the Black and Scholes stock option model, b=r-q gives the Merton stock option model with continuous dividend yield q, b=0 gives the Black futures option model, b=r-rf gives the Garman and Kohlhagen currency option model (rf is the risk-free rate of the foreign currency). The Black-Scholes solutions graph is a relationship between underlying asset price H(horizontal axis) and option price V(vertical axis). The orange graph point corresponds to user entered asset price. Mouse click paints graph point in green and shows all values for this point.";
        String sAmericanHelpString = "An American option can be exercised at any time up to its expiration date. This added freedom complicates the valuation of American options and with a few exceptions, it is not possible to find exact formula for their value. Several researchers, however, derived very good analytic approximations. Roll, Geske and Whaley developed following formula for the valuation of an American call option on a stock paying a single dividend of D, with time to dividend payout t: C=(S-D*exp(-r*t))*N(b1)+(S-D*exp(-r*t))*M(a1,-b1;-sqrt(t/T))-X*exp(-r*t)*M(a2,-b2;-sqrt(t/T))-(X-D)*exp(-r*t)*N(b2), where a1=(ln((S-D*exp(-r*t))/X)+(r+Sigma^2/2)*T)/(Sigma*sqrt(T)),  a2=a1-Sigma*sqrt(T),  b1=(ln((S-D*exp(-r*t))/I)+(r+Sigma^2/2)*t)/(Sigma*sqrt(t)),  b2=b1-Sigma*sqrt(t),  and S is underlying asset price, X - strike, D - dividend, T - time to maturity, t - time to dividend payout, r - risk-free interest rate per annum, Sigma - volatility of underlying asset, I - critical ex-dividend stock price, N(x) - cumulative normal distribution function, M(a,b;k) - cumulative bivariate normal distribution function. The quadratic approximation method by Barone-Adesi and Whaley can be used to price American options on an underlying asset with cost of carry b. For American call: C(S,X,T)=c(S,X,T)+A2*(S/S1)^q2 when S<S1 and C(S,X,T)=S-X when S>=S1. For American put: P(S,X,T)=p(S,X,T)+A1*(S/S2)^q1 when S>S2 and P(S,X,T)=X-S when S<=S2. Here c(S,X,T) and p(S,X,T) are Black-Scholes formulas for call and put respectively, A1=-(S2/q1)*(1-exp((b-r)*T)*N(-d1(S2))),  A2=(S1/q2)*(1-exp((b-r)*T)*N(d1(S1))),  d1(S)=(ln(S/X)+(b+Sigma*Sigma/2)*T)/(Sigma*sqrt(T)),  q1=(-(N-1)-sqrt((N-1)^2+4*M/K)/2,  q2=(-(N-1)+sqrt((N-1)^2+4*M/K)/2,  M=2*r/Sigma^2,  N=2*b/Sigma^2,  K=1-exp(-r*T),  S1 and S2 are critical commodity prices for call and put options respectively. The Bjerksund and Stensland approximation can be used to price American options on stocks, futures and currencies. For American call: C=Alpha*S^Beta-Alpha*Phi(S,T,Beta,I,I)+Phi(S,T,1,I,I)-Phi(S,T,1,X,I)-X*Phi(S,T,0,I,I)+X*Phi(S,T,0,X,I). For American put is used put-call transformation formula: P(S,X,T,r,b,Sigma)=C(X,S,T,r-b,-b,Sigma). Here Alpha=(I-X)*I^(-Beta),  Beta=(1/2-b/Sigma^2)+sqrt((b/Sigma^2-1/2)^2+2*r/Sigma^2),  Phi(S,T,Gamma,H,I)=exp(Lambda)*S^Gamma*(N(d)-(I/S)^Kappa*N(d-2*ln(I/S)/(Sigma*sqrt(T)))),  Lambda=(-r+Gamma*b+1/2*Gamma*(Gamma-1)*Sigma^2)*T,  d=-(ln(S/H)+(b+(Gamma-1/2)*Sigma^2)*T)/(Sigma*sqrt(T)),  Kappa=2*b/Sigma^2+(2*Gamma-1),  I=B0+(BI-B0)*(1-exp(h(T))),  h(T)=-(b*T+2*Sigma*sqrt(T))*(B0/(BI-B0)),  BI=Beta*X/(Beta-1),  B0=max(X,(r/(r-b)*X)).  In Bjerksund and Stensland approximation if S>=I it is optimal to exercise the option and the value will be equal to S-X, if b>=r, it will never be optimal to exercise the American call before expiration and value can be found using Black-Scholes formula. The American options approximate analytic solutions graph is a relationship between underlying asset price H(horizontal axis) and option price V(vertical axis). The orange graph point corresponds to user entered asset price. Mouse click paints graph point in green and shows all values for this point.";
        String sBinomialHelpString = "The binomial tree is the technique of pricing an option or other derivative based on tendency of a binomial distribution to approach normality as a limit. The tree represents possible paths that might be followed by the underlying asset's price over the life of the derivative. The structure of the model is a branch network where the underlying price can rise or fall by a limited amount at each node. The weighted present values of the terminal node values are summed to determine option value, or it can be derived by backward induction. The binomial trees for European and American call and put options are constructed using following relationships: p=(a-d)/u-d), u=exp(Sigma*sqrt(DeltaT)), d=1/u, a=exp((r-q)*DeltaT), DeltaT=T/n, where r is risk-free interest rate per annum, q - dividend yield of underlying asset (paid continuously at annual rate q), Sigma - volatility of underlying asset, T - time to maturity, DeltaT - time step of tree nodes, u - up step size, d - down step size, p - probability of up move. The binomial tree nodes depicted in red are connected with blue lines. Mouse click paints tree node in green and shows all values for this node.";
        AttributedCharacterIterator cHelpCharacterIterator;
        FontRenderContext frc;
        LineBreakMeasurer miHelpLineBreakMeasurer;
        float fHorizontalHelpPosition, fVerticalHelpPosition;
        // Length of the selected text, used to decide whether the slider's start index falls
        // inside it.
        int iTextLength = 0;

        // Character ranges of the selected help text are drawn in red
        if (miHelpTypeFlag == 0) {
            iTextLength = sPriceHelpString.length();
            asHelpAttributedString = new AttributedString(sPriceHelpString);
        } else if (miHelpTypeFlag == 1) {
            iTextLength = sBlackScholesHelpString.length();
            asHelpAttributedString = new AttributedString(sBlackScholesHelpString);
            // Each range is a half-open pair of character offsets into the exact string above:
            // start inclusive, end exclusive. Changing any wording before a range shifts it. An
            // end past the string length, or a start not below the end, makes addAttribute throw
            // IllegalArgumentException.
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 231, 271);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 285, 327);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 343, 391);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 394, 459);
            // Ranges with end equal to start plus one color a single character.
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 466, 467);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 495, 496);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 507, 508);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 529, 530);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 568, 573);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 608, 612);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 683, 684);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 733, 736);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 785, 790);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 858, 859);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 861, 864);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 903, 909);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 964, 966);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1098, 1099);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1134, 1135);
        } else if (miHelpTypeFlag == 2) {
            iTextLength = sAmericanHelpString.length();
            asHelpAttributedString = new AttributedString(sAmericanHelpString);
            // These offsets index the American text and follow the same half-open rule; because
            // this text is the longest, its ranges reach past 3000.
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 433, 434);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 465, 466);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 468, 584);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 591, 649);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 652, 671);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 673, 732);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 734, 755);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 761, 762);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 790, 791);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 801, 803);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 816, 817);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 838, 839);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 867, 868);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 906, 911);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 946, 947);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 984, 988);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1032, 1040);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1236, 1237);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1258, 1288);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1294, 1298);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1303, 1315);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1321, 1326);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1346, 1376);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1382, 1386);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1390, 1403);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1409, 1414);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1421, 1429);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1434, 1443);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1501, 1540);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1542, 1580);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1582, 1634);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1637, 1669);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1672, 1704);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1707, 1720);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1723, 1736);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1739, 1752);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1755, 1757);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1762, 1764);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 1966, 2070);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2130, 2170);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2176, 2198);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2201, 2257);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2260, 2348);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2351, 2400);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2403, 2457);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2460, 2489);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2492, 2518);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2521, 2561);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2564, 2582);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2585, 2606);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2653, 2657);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2726, 2729);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2734, 2738);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 2972, 2973);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 3008, 3009);
        } else if (miHelpTypeFlag == 3) {
            iTextLength = sBinomialHelpString.length();
            asHelpAttributedString = new AttributedString(sBinomialHelpString);
            // Offsets here index the binomial tree text and follow the same half-open rule, so
            // they must be updated together with that string.
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 654, 666);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 668, 693);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 695, 700);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 702, 721);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 723, 733);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 741, 742);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 781, 782);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 854, 855);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 858, 863);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 898, 899);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 920, 926);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 954, 955);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 972, 973);
            asHelpAttributedString.addAttribute(TextAttribute.FOREGROUND, Color.red, 992, 993);
        }
        // Added without a range, so it covers every character. FONT is a different key from
        // FOREGROUND, so the red ranges keep their color.
        asHelpAttributedString.addAttribute(TextAttribute.FONT, font);
        cHelpCharacterIterator = asHelpAttributedString.getIterator();
        // Measuring with the graphics context's own render context keeps wrapped widths consistent
        // with how the text is then drawn.
        frc = g2d.getFontRenderContext();
        // The measurer starts at the iterator's begin index; setPosition below moves it to the
        // scroll start.
        miHelpLineBreakMeasurer = new LineBreakMeasurer(cHelpCharacterIterator, frc);
        Insets insets = getInsets();
        // The wrap width is the panel width less both insets and a tenth of iWindowWidth. For
        // example, an 800-pixel panel with zero insets and iWindowWidth 800 wraps at 720 pixels.
        float breakWidth = getSize().width - insets.left - insets.right - iWindowWidth / 10;
        // Drawing begins at the top-left inset. The vertical value is a baseline position that the
        // loop advances line by line.
        fHorizontalHelpPosition = insets.left;
        fVerticalHelpPosition = insets.top;
        int iEndIndex = cHelpCharacterIterator.getEndIndex();
        // A slider position past the text shows only its last characters
        if (miTextViewStartPosition < iTextLength) {
            iStartTextIndex = miTextViewStartPosition;
            miHelpLineBreakMeasurer.setPosition(iStartTextIndex);
        } else {
            // setPosition needs an index inside the text, so this branch expects the text to have
            // at least miLastShownCharactersNumber characters.
            iStartTextIndex = iEndIndex - miLastShownCharactersNumber;
            miHelpLineBreakMeasurer.setPosition(iStartTextIndex);
        }
        // Each nextLayout call takes the longest run that fits breakWidth and advances the
        // measurer, so the loop ends once the last character is placed.
        while (miHelpLineBreakMeasurer.getPosition() < iEndIndex) {
            TextLayout layout = miHelpLineBreakMeasurer.nextLayout(breakWidth);
            // Moving down by the ascent first puts the baseline below the line's tallest glyphs.
            // Adding descent plus leading after drawing spaces out the next line.
            fVerticalHelpPosition += layout.getAscent();
            layout.draw(g2d, fHorizontalHelpPosition, fVerticalHelpPosition);
            fVerticalHelpPosition += layout.getDescent() + layout.getLeading();
            fHorizontalHelpPosition = insets.left;
        }
    }

    /**
     * Toolbar panel with one button per help text. Button clicks set the surface's flag and
     * repaint it, and the Runnable side clicks through the buttons on a background thread.
     */
    static class HelpControls extends JPanel implements ActionListener, Runnable {
        Help demo;
        JToolBar toolbar;
        /**
         * The current cycling thread, or null. It is volatile because the worker reads it while
         * stop writes it from another thread, and run keeps looping only while it equals the
         * worker itself.
         */
        volatile Thread thread;
        public HelpControls(Help demo) {
            this.demo = demo;
            setBackground(Color.blue);
            add(toolbar = new JToolBar());
            toolbar.setFloatable(false);
            // Only Price starts selected and green, which matches the initial flag 0. Each label
            // must match a string that actionPerformed compares.
            addTool("Price", "Price Help", true);
            addTool("BlackScholes", "BlackScholes Help", false);
            addTool("American", "American Options Help", false);
            addTool("BinTrees", "BinTrees Help", false);
            // A mouse click on the panel background toggles automatic cycling on or off.
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (thread == null) {
                        start();
                    } else {
                        stop();
                    }
                }
            });
        }
        public void addTool(String label, String hint, boolean select) {
            // JToolBar.add returns the component it was given, so the cast yields the new button.
            JButton b = (JButton) toolbar.add(new JButton(label));
            b.setSelected(select);
            b.setToolTipText(hint);
            // Green marks the button whose help is shown; every other button starts light gray.
            b.setBackground(select ? Color.green : Color.lightGray);
            b.addActionListener(this);
        }
        /**
         * Runs for real clicks and for the doClick calls queued by run. It resets every button to
         * light gray, maps the clicked label to a flag value and marks that button green. A label
         * not listed leaves the flag unchanged but still repaints.
         */
        public void actionPerformed(ActionEvent e) {
            // The cast expects the toolbar to hold only JButtons, which holds as long as addTool
            // is the only way components are added.
            for (int i = 0; i < toolbar.getComponentCount(); i++) {
                ((JButton)toolbar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            }
            JButton jb = ((JButton)e.getSource());
            if (jb.getText().equals("Price")) {
                demo.miHelpTypeFlag = 0;
                jb.setBackground(Color.green);
            } else if (jb.getText().equals("BlackScholes")) {
                demo.miHelpTypeFlag = 1;
                jb.setBackground(Color.green);
            } else if (jb.getText().equals("American")) {
                demo.miHelpTypeFlag = 2;
                jb.setBackground(Color.green);
            } else if (jb.getText().equals("BinTrees")) {
                demo.miHelpTypeFlag = 3;
                jb.setBackground(Color.green);
            }
            // The repaint makes DrawOnMemberSurface rebuild the text for the new flag. The scroll
            // start is kept, so a start beyond a shorter text shows that text's last characters.
            demo.repaint();
        }
        public void start() {
            // Repeated calls keep the one running worker rather than launching another.
            if (thread != null) return;
            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
        /**
         * Interrupting wakes the worker from its sleep so it returns at once, and clearing the
         * field ends the while loop. notifyAll requires holding this panel's monitor, which is why
         * the method is synchronized.
         */
        public synchronized void stop() {
            if (thread != null) thread.interrupt();
            thread = null;
            notifyAll();
        }
        /**
         * Waits 1111 ms, then clicks each button in toolbar order, pausing 4444 ms after each
         * click. With four buttons, one full pass takes 17776 ms before the while check runs
         * again.
         */
        public void run() {
            int i;
            try {
                // An interrupt during this first delay ends the worker before any button is
                // clicked.
                Thread.sleep(1111);
            } catch (Exception e) {
                return;
            }
            Thread me = Thread.currentThread();
            // The field is checked only between full passes over the buttons. Mid-pass, the worker
            // is ended by stop's interrupt, which breaks one of the sleeps.
            while (thread == me) {
                for (i = 0; i < toolbar.getComponentCount(); i++) {
                    // doClick is queued on the event dispatch thread, because Swing components
                    // must be used from that thread. It fires actionPerformed just as a real click
                    // would.
                    SwingUtilities.invokeLater(((JButton)toolbar.getComponentAtIndex(i))::doClick);
		    try {
			Thread.sleep(4444);
		    } catch (InterruptedException e) {
		    	 // stop has already cleared thread before interrupting, so returning here needs no
		    	 // further cleanup.
		    	 return;
                    }
                }
            }
            if (thread == me) thread = null;
        }
    }
}
