/*
 * Builds an interactive chart of a forward contract's pricing against its fair no-arbitrage value.
 * ForwardControls holds sliders and text fields that write the spot, forward, maturity, rate,
 * income, yield and step values into the shared md* fields of Forward. On each draw, ForwardGraph
 * reads those fields and computes 21 forward rates centred on the entered one, with a profit for
 * each, plus the fair forward rate. It then scales and plots these points and reports a clicked
 * point's values back to the control panel. Optionally, a low-priority thread clicks the Rescale
 * and Reset buttons in turn every few seconds.
 */
package Investor.Arbitrage;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Owns the shared model fields and wires the control panel and the graph to the surface through
 * the CustomControls hooks.
 */
public class Forward extends MemberSurface implements  CustomControls
{

    /**
     * Control panel. It is created in the constructor before Graph and is reached by Graph through
     * Forward.this to reset sliders and show point values.
     */
    private ForwardControls fControls;
    /**
     * Draws the chart and handles mouse presses on this surface. Every repaint is delegated to it
     * through DrawOnMemberSurface.
     */
    protected ForwardGraph Graph;
    /**
     * Shared model. The sliders write these values and ForwardGraph.paint reads them. Rates and
     * yields are stored as fractions, so 0.05 means 5 %. Money values are in dollars and times are
     * in years. The time to expiry used in the formulas is mdTimeToMaturity - mdCurrentTime.
     * mdCurrentTime stays 0 here because no control writes it.
     */
    protected double

    mdSpotRate=40,
    mdForwardRate=40,
    mdInterestRate=0.05,//risk free
    mdCurrentTime=0,
    mdTimeToMaturity=1.,     //years
    mdForwardRateStep=4.,
    mdCashIncome=0.,        //underlying cash income
    mdDividendYield=0.,	//underlying divident yield

    mdNonArbitragePointForwardRate=0.;

    /**
     * Set by ForwardGraph.RestoreInitialValues and consumed once by the next paint, which restores
     * the defaults above and clears it again.
     */
    protected boolean mbRestoreInitialValues=false;

    /**
     * The field initializers have already run at this point, so ForwardControls can read the
     * default md* values for its slider titles. ForwardGraph registers itself as a mouse listener
     * on this surface while it is being built.
     */
    public Forward()
    {
        this.setBackground(Color.white);
        fControls=new ForwardControls(this);
        Graph=new ForwardGraph();

    }

    /**
     * The one constraint places the one component returned by GetCustomControls on the east side
     * of a BorderLayout.
     */
    @Override
    public String[] GetCustomControlsConstraints()
    {
        return new String[]{BorderLayout.EAST};
    }

    @Override
    public Component[] GetCustomControls()
    {
        return new Component[]{fControls};
    }

    /**
     * Mode 0 starts the button-clicking thread of the control panel and mode 1 stops it. Any other
     * value is ignored.
     */
    @Override
    public void CustomControlsThread(int iMode)
    {
        if(iMode==0)fControls.start();
        else if(iMode==1)fControls.stop();
    }

    /**
     * The whole chart is recomputed and redrawn on every call, so any change to the model shows on
     * the next repaint.
     */
    @Override
    public void DrawOnMemberSurface( int iSurfaceWidth, int iSurfaceHeight, Graphics2D g2)
    {
        Graph.paint(iSurfaceWidth,iSurfaceHeight, g2);

    }
    /**
     * Rounds to i decimal places by scaling, rounding and scaling back. For example, with
     * d=3.14159 and i=3, j=1000, Math.round(3141.59)=3142, and 3142/1000 gives 3.142. The 1.*
     * factor forces floating-point division.
     */
    public static double FormatNumber(double d, int i)
    {
        long j=(long)Math.pow(10,i);
        d=1.* Math.round(d*j)/j;
        return d;
    }

 
    /**
     * Vertical panel of paired text fields and sliders, one pair for each model value, plus
     * Rescale and Reset buttons and a read-only box for the values of the clicked point. It is
     * also the Runnable behind the demo thread that clicks those buttons.
     */
    static class ForwardControls extends JPanel implements ActionListener,ChangeListener, Runnable
    {
        Forward demo;
        /**
         * volatile, because the demo thread reads this field in its loop while stop() clears it
         * from another thread, and the loop ends when it no longer equals the running thread.
         */
        volatile Thread thread;
        JScrollPane jspToolBarScrollPane;
        JToolBar jtbControlsToolBar;
        JLabel jlTitleF,jlTitleO,jlTitleR,jlTitleW,jlTitleA,jlTitleR2,jlTitleD,jlSpotRate,jlForwardRate,
                jlTimeToMaturity, jlInterestRate, jlCashIncome, jlDividendYield, jlForwardRateStep;
        JToolBar jtbSpotRateToolBar, jtbForwardRateToolBar, jtbTimeToMaturityToolBar,jtbInterestRateToolBar,
                jtbCashIncomeToolBar,	jtbDividendYieldToolBar,jtbForwardRateStepToolBar;
        JSlider jsSpotRateSlider,jsForwardRateSlider,jsTimeToMaturitySlider,jsInterestRateSlider,
                jsCashIncomeSlider,jsDividendYieldSlider,jsForwardRateStepSlider;
        JTextField jtxSpotRateField,jtxForwardRateField, jtxTimeToMaturityField,jtxInterestRateField,
                jtxCashIncomeField,jtxDividendYieldField,jtxForwardRateStepField;
        TitledBorder tbTitleBorder;

        JToolBar jtbDrawToolBar;
        JTextArea jtxaValues;
        Font font=new Font("serif",Font.PLAIN, 10);
        Font LabelFont=new Font("serif",Font.PLAIN,11);
        Font TitleLabelFont=new Font("Helvetica",Font.BOLD, 12);

        /**
         * The same pattern repeats for each value. A text field shows the value. A slider holds it
         * as an int in thousandths, and its titled border shows it with a unit. A listener on the
         * field pushes typed numbers into the slider, and the slider's stateChanged then updates
         * the model.
         */
        public ForwardControls(Forward _demo)
        {
            demo=_demo;
            this.setBackground(Color.gray);
            this.setLayout(new BorderLayout());

            //Controls ToolBar
            jtbControlsToolBar=new JToolBar(JToolBar.VERTICAL);
            jtbControlsToolBar.setBackground(Color.white);
            jtbControlsToolBar.setFloatable(false);

            // Placeholder text. It is replaced by ShowValuesForPoint or
            // ShowValuesForNonArbitragePoint when a point on the graph is pressed.
            jtxaValues=new JTextArea("\n       Click\n         on\n       Graph\n       Point");
            jtxaValues.setMaximumSize(new Dimension(85,140));
            jtxaValues.setEditable(false);
            jtxaValues.setLineWrap(true);
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("spot rate, forward rate, time to maturity, interest rate, "+
                    "underlying cash income, underlying dividend yield, graph points(forward rate) step, "+
                    "arbitrage profit");
            jtbControlsToolBar.add(jtxaValues);

            jtbControlsToolBar.addSeparator();

            jtbSpotRateToolBar=new JToolBar();
            jtbSpotRateToolBar.setFloatable(false);
            jlSpotRate=new JLabel(" S p o t ", JLabel.LEFT);
            jlSpotRate .setFont(LabelFont);
            jtbSpotRateToolBar.add(jlSpotRate);
            jtxSpotRateField=new JTextField("40.000",1);
            jtxSpotRateField.setToolTipText("Spot rate of underlying asset");
            jtxSpotRateField.setMaximumSize(new Dimension(45,15));
            jtxSpotRateField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxSpotRateField.setFont(LabelFont);
            jtbSpotRateToolBar.add(jtxSpotRateField);
            jtbControlsToolBar.add(jtbSpotRateToolBar);

            // Values are kept in thousandths, so 40000 means 40.000 dollars and the range covers
            // 0.1 to 999.999.
            jsSpotRateSlider=new JSlider(JSlider.HORIZONTAL,100,999999,40000);
            jsSpotRateSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            // The initial title is built from the model field, not the slider value. Both agree
            // only while the default 40 and the slider start of 40000 match.
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdSpotRate));
            jsSpotRateSlider.setBorder(tbTitleBorder);
            jsSpotRateSlider.setToolTipText("Spot rate of underlying asset");
            jsSpotRateSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsSpotRateSlider);

            jtxSpotRateField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            // Any text that does not parse becomes -1, so bad input and negative
                            // numbers both lead to the error dialog.
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            // Truncates to thousandths: typing 12.3456 gives setValue(12345),
                            // which stateChanged turns into 12.345. Numbers outside the slider's
                            // range are clamped by its model, so 2000 ends at 999.999.
                            if(d>=0.0) jsSpotRateSlider .setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsSpotRateSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbForwardRateToolBar=new JToolBar();
            jtbForwardRateToolBar.setFloatable(false);
            jlForwardRate=new JLabel("Forward", JLabel.LEFT);
            jlForwardRate .setFont(LabelFont);
            jtbForwardRateToolBar.add(jlForwardRate);
            jtxForwardRateField=new JTextField("40.000",1);
            jtxForwardRateField.setToolTipText("Forward rate");
            jtxForwardRateField.setMaximumSize(new Dimension(45,15));
            jtxForwardRateField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxForwardRateField.setFont(LabelFont);
            jtbForwardRateToolBar.add(jtxForwardRateField);
            jtbControlsToolBar.add(jtbForwardRateToolBar);

            // Same range and scale as the spot slider, from 0.1 to 999.999 dollars. This value
            // becomes the orange middle point of the graph.
            jsForwardRateSlider=new JSlider(JSlider.HORIZONTAL,100,999999,40000);
            jsForwardRateSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdForwardRate));
            jsForwardRateSlider.setBorder(tbTitleBorder);
            jsForwardRateSlider.setToolTipText("Forward rate");
            jsForwardRateSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsForwardRateSlider);

            jtxForwardRateField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            // Typing 45 sets the slider to 45000. stateChanged then stores 45.0 in
                            // mdForwardRate and rewrites the field as "45.0".
                            if(d>=0.0) jsForwardRateSlider .setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsForwardRateSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbTimeToMaturityToolBar=new JToolBar();
            jtbTimeToMaturityToolBar.setFloatable(false);
            jlTimeToMaturity=new JLabel("Mature In", JLabel.LEFT);
            jlTimeToMaturity .setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jlTimeToMaturity);
            jtxTimeToMaturityField=new JTextField("1.00",1);
            jtxTimeToMaturityField.setToolTipText("Time to maturity");
            jtxTimeToMaturityField.setMaximumSize(new Dimension(45,15));
            jtxTimeToMaturityField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxTimeToMaturityField.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
            jtbControlsToolBar.add(jtbTimeToMaturityToolBar);

            // Maturity in thousandths of a year, from 0 to 7 years. The start value 1000 is one
            // year.
            jsTimeToMaturitySlider=new JSlider(JSlider.HORIZONTAL,0,7000,1000);
            jsTimeToMaturitySlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(  String.valueOf(demo.mdTimeToMaturity)+" Yrs.");
            jsTimeToMaturitySlider.setBorder(tbTitleBorder);
            jsTimeToMaturitySlider.setToolTipText("Time to maturity");
            jsTimeToMaturitySlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsTimeToMaturitySlider);

            jtxTimeToMaturityField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            if(d>=0.0) jsTimeToMaturitySlider .setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsTimeToMaturitySlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbInterestRateToolBar=new JToolBar();
            jtbInterestRateToolBar.setFloatable(false);
            jlInterestRate=new JLabel("Int. Rate", JLabel.LEFT);
            jlInterestRate .setFont(LabelFont);
            jtbInterestRateToolBar.add(jlInterestRate);
            jtxInterestRateField=new JTextField("5.000",1);
            jtxInterestRateField.setToolTipText("Risk free interest rate");
            jtxInterestRateField.setMaximumSize(new Dimension(45,15));
            jtxInterestRateField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxInterestRateField.setFont(LabelFont);
            jtbInterestRateToolBar.add(jtxInterestRateField);
            jtbControlsToolBar.add(jtbInterestRateToolBar);

            // Holds the rate in thousandths of a percent, so 5000 is 5 %. The range runs from 0.01
            // % to 80 %. stateChanged divides by a further 100 to store a fraction.
            jsInterestRateSlider=new JSlider(JSlider.HORIZONTAL,10,80000,5000);
            jsInterestRateSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle( String.valueOf(demo.mdInterestRate*100.)+" %");
            jsInterestRateSlider.setBorder(tbTitleBorder);
            jsInterestRateSlider.setToolTipText("Risk free interest rate");
            jsInterestRateSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsInterestRateSlider);

            jtxInterestRateField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            // The field is entered in percent: typing 5 sets 5000, which
                            // stateChanged stores as 0.05.
                            if(d>=0.0) jsInterestRateSlider.setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsInterestRateSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbCashIncomeToolBar=new JToolBar();
            jtbCashIncomeToolBar.setFloatable(false);
            jlCashIncome=new JLabel("Income", JLabel.LEFT);
            jlCashIncome .setFont(LabelFont);
            jtbCashIncomeToolBar.add(jlCashIncome);
            jtxCashIncomeField=new JTextField("0.000",1);
            jtxCashIncomeField.setToolTipText("Cash income of underlying asset");
            jtxCashIncomeField.setMaximumSize(new Dimension(45,15));
            jtxCashIncomeField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxCashIncomeField.setFont(LabelFont);
            jtbCashIncomeToolBar.add(jtxCashIncomeField);
            jtbControlsToolBar.add(jtbCashIncomeToolBar);

            // Cash income in thousandths of a dollar, from 0 to 999.999. It is subtracted from the
            // spot rate in both pricing formulas.
            jsCashIncomeSlider=new JSlider(JSlider.HORIZONTAL,0,999999,0);
            jsCashIncomeSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdCashIncome));
            jsCashIncomeSlider.setBorder(tbTitleBorder);
            jsCashIncomeSlider.setToolTipText("Cash income of underlying asset");
            jsCashIncomeSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsCashIncomeSlider);

            jtxCashIncomeField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            if(d>=0.0) jsCashIncomeSlider.setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsCashIncomeSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbDividendYieldToolBar=new JToolBar();
            jtbDividendYieldToolBar.setFloatable(false);
            jlDividendYield=new JLabel("DivYield", JLabel.LEFT);
            jlDividendYield .setFont(LabelFont);
            jtbDividendYieldToolBar.add(jlDividendYield);
            jtxDividendYieldField=new JTextField("0.000",1);
            jtxDividendYieldField.setToolTipText("Dividend yield of underlying asset");
            jtxDividendYieldField.setMaximumSize(new Dimension(45,15));
            jtxDividendYieldField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxDividendYieldField.setFont(LabelFont);
            jtbDividendYieldToolBar.add(jtxDividendYieldField);
            jtbControlsToolBar.add(jtbDividendYieldToolBar);

            // Like the interest slider, this holds thousandths of a percent from 0 to 80 %, and
            // stateChanged stores a fraction.
            jsDividendYieldSlider=new JSlider(JSlider.HORIZONTAL,0,80000,0);
            jsDividendYieldSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(  String.valueOf(demo.mdDividendYield*100.)+" %");
            jsDividendYieldSlider.setBorder(tbTitleBorder);
            jsDividendYieldSlider.setToolTipText("Dividend yield of underlying asset");
            jsDividendYieldSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsDividendYieldSlider);

            jtxDividendYieldField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            if(d>=0.0) jsDividendYieldSlider.setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsDividendYieldSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();

            jtbForwardRateStepToolBar=new JToolBar();
            jtbForwardRateStepToolBar.setFloatable(false);
            jlForwardRateStep=new JLabel("  S t e p ", JLabel.LEFT);
            jlForwardRateStep .setFont(LabelFont);
            jtbForwardRateStepToolBar.add(jlForwardRateStep);
            jtxForwardRateStepField=new JTextField("4.00",1);
            jtxForwardRateStepField.setToolTipText("Forward rate step");
            jtxForwardRateStepField.setMaximumSize(new Dimension(45,15));
            jtxForwardRateStepField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxForwardRateStepField.setFont(LabelFont);
            jtbForwardRateStepToolBar.add(jtxForwardRateStepField);
            jtbControlsToolBar.add(jtbForwardRateStepToolBar);

            // Gap between neighbouring forward rates on the graph, from 0.1 to 500 dollars. The
            // start value 4000 is 4 dollars.
            jsForwardRateStepSlider=new JSlider(JSlider.HORIZONTAL,100,500000,4000);
            jsForwardRateStepSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdForwardRateStep));
            jsForwardRateStepSlider.setBorder(tbTitleBorder);
            jsForwardRateStepSlider.setToolTipText("Forward rate step");
            jsForwardRateStepSlider.setPreferredSize(new Dimension(85,40));
            jtbControlsToolBar.add(jsForwardRateStepSlider);

            jtxForwardRateStepField.addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent ae)
                        {
                            String s=((JTextField)ae.getSource()) .getText();
                            double d=0.0;
                            try { d=Double.parseDouble(s);} catch(Exception e) {d=-1.0;}
                            if(d>=0.0) jsForwardRateStepSlider .setValue((int)(1000.* d));
                            else  JOptionPane.showMessageDialog(jsForwardRateStepSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);

                        }


                    }

            );

            jtbControlsToolBar.addSeparator();


            //controls for drawing the graph

            jtbDrawToolBar=new JToolBar();
            jtbDrawToolBar.setFloatable(false);
            // The order of the buttons matters. The demo loop in run() clicks the children of
            // jtbDrawToolBar by index, so Rescale comes first and Reset second.
            AddToDrawToolBar("Rescale","Rescale the graph");
            AddToDrawToolBar("Reset","Reset all values");

            jtbControlsToolBar.add(jtbDrawToolBar);

            //------------------------------------------------------------------------------
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            // The labels are added one by one, so they stack down the vertical toolbar as a column
            // of letters.
            jlTitleF=new JLabel(" F");
            jlTitleF.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleF);
            jlTitleO=new JLabel(" O");
            jlTitleO.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleO);
            jlTitleR=new JLabel(" R");
            jlTitleR.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleR);
            jlTitleW=new JLabel("W");
            jlTitleW.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleW);
            jlTitleA=new JLabel(" A");
            jlTitleA.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleA);
            jlTitleR2=new JLabel(" R");
            jlTitleR2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleR2);
            jlTitleD=new JLabel(" D");
            jlTitleD.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleD);
            //------------------------------------------------------------------------------
            jtbControlsToolBar.addSeparator();
            // Extra separators pad the bottom of the toolbar and leave an empty area there that
            // can be clicked to toggle the demo thread.
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            //---------------------------------------------------------------------------------

            //Toggle on/off demo(animation) by clicking on jtbControlsToolBar
            jtbControlsToolBar.addMouseListener(

                    new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent me)
                        {
                            // A click on the toolbar starts the demo thread when none is running
                            // and stops it otherwise.
                            if ( thread == null )
                            {
                                start();
                            } else
                            {
                                stop();
                            }
                        }
                    }

            );

            // The toolbar sits in a scroll pane so that every control stays reachable when the
            // panel is shorter than the toolbar.
            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
            jspToolBarScrollPane=new JScrollPane(jtbControlsToolBar);

            //add components to this
            this.add(jspToolBarScrollPane);

        }


        //need for jtbDrawToolBar buttons group
        public void AddToDrawToolBar(String s, String toolTip)
        {
            // JToolBar.add returns the component it was given, so the cast recovers the new button
            // for styling. Each button shares this panel's actionPerformed, which tells them apart
            // by text.
            JButton jb=(JButton)jtbDrawToolBar.add(new JButton(s));
            jb.setFont(font);
            jb.setToolTipText(toolTip);
            jb.setBackground(Color.green);
            jb.addActionListener(this);

        }


        //show values of the entities for each point
        public void ShowValuesForPoint(int iPoint)
        {

            // Reads the arrays filled by the last ForwardGraph.paint, so iPoint must lie in 0..20.
            // The rate and yield are multiplied by 100 to show them as percents.
            String s="Spot= "+FormatNumber(demo.mdSpotRate,3) +"\n"
                    +"Fwd= "+FormatNumber(demo.Graph.mdaForwardRates[iPoint],3)+"\n"
                    +"Matur.= "+FormatNumber(demo.mdTimeToMaturity,3)+"\n"
                    +"Intr.= "+FormatNumber(demo.mdInterestRate*100,3)+"\n"
                    +"Inc.= "+FormatNumber(demo.mdCashIncome,3)+"\n"
                    +"Div.Y= "+FormatNumber(demo.mdDividendYield*100,3)+"\n"
                    +"Step= "+FormatNumber(demo.mdForwardRateStep,3)+"\n"
                    +"Profit= "+FormatNumber(demo.Graph.mdaProfits[iPoint],3)+"\n";
            jtxaValues.setText(s);
        }


        //show values of the entities for non arbitrage (primary entered) point
        public void ShowValuesForNonArbitragePoint()
        {

            // Shows the fair forward rate computed by the last paint. Profit is written as fixed
            // text, not read from the profit array.
            String s="Spot= "+FormatNumber(demo.mdSpotRate,3) +"\n"
                    +"Fwd= "+FormatNumber(demo.mdNonArbitragePointForwardRate,3)+"\n"
                    +"Matur.= "+FormatNumber(demo.mdTimeToMaturity,3)+"\n"
                    +"Intr.= "+FormatNumber(demo.mdInterestRate*100,3)+"\n"
                    +"Inc.= "+FormatNumber(demo.mdCashIncome,3)+"\n"
                    +"Div.Y= "+FormatNumber(demo.mdDividendYield*100,3)+"\n"
                    +"Step= "+FormatNumber(demo.mdForwardRateStep,3)+"\n"
                    +"Profit= "+"0.000";
            jtxaValues.setText(s);
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Only the two draw buttons register this listener, so the source is always a JButton.
            JButton but=(JButton)evt.getSource();

            // Both graph methods set mbScale and request a repaint themselves. Reset also raises
            // the flag that makes paint restore the default values.
            if ( but.getText().equals("Rescale") )  demo.Graph.RescaleGraph();
            else if ( but.getText().equals("Reset") )  demo.Graph.RestoreInitialValues();

            // A further repaint is requested only while demo.thread is null.
            if( demo.thread == null)
                demo.repaint();
        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            double d;
            // Every slider gets a TitledBorder in the constructor, so the cast of getBorder holds
            // for all seven of them.
            JSlider slider=(JSlider)e.getSource();
            TitledBorder border=(TitledBorder)slider.getBorder();
            // Converts thousandths back to units: a value of 40000 gives d=40.0 and the text
            // "40.0".
            d=slider.getValue()/1000.;
            String s=String.valueOf(d);

            // setText on a field does not fire its ActionListener, which reacts only to Enter, so
            // updating the field here cannot loop back into the slider.
            if(slider.equals(jsSpotRateSlider))
            {
                border.setTitle("$USD "+s);
                jtxSpotRateField.setText(s);
                demo.mdSpotRate=d;
            }
            else if(slider.equals(jsForwardRateSlider))
            {
                border.setTitle("$USD "+s);
                jtxForwardRateField.setText(s);
                demo.mdForwardRate=d;
            }
            else if(slider.equals(jsTimeToMaturitySlider))
            {
                border.setTitle(s+" Yrs.");
                jtxTimeToMaturityField.setText(s);
                demo.mdTimeToMaturity=d;
            }
            else if(slider.equals(jsInterestRateSlider))
            {
                // s was taken before this division, so the border and field keep the percent while
                // the model gets a fraction. For example, 5000 gives the text "5.0" and a stored
                // value of 0.05.
                d/=100.;
                border.setTitle(s+" %");
                jtxInterestRateField.setText(s);
                demo.mdInterestRate=d;
            }
            else if(slider.equals(jsCashIncomeSlider))
            {
                border.setTitle("$USD "+s);
                jtxCashIncomeField.setText(s);
                demo.mdCashIncome=d;
            }
            else if(slider.equals(jsDividendYieldSlider))
            {
                d/=100.;
                border.setTitle(s+" %");
                jtxDividendYieldField.setText(s);
                demo.mdDividendYield=d;
            }
            else if(slider.equals(jsForwardRateStepSlider))
            {
                border.setTitle("$USD "+s);
                jtxForwardRateStepField.setText(s);
                demo.mdForwardRateStep=d;
            }


            // The new value is drawn on the next paint, which rebuilds all points from the model.
            // The axis scale stays as it was until Rescale or Reset.
            if(demo.thread == null)
                demo.repaint();
        }//end stateChanged listener method



        public void start()
        {
            // Calling start twice has no effect while a thread is running. The thread runs at
            // minimum priority because it only sleeps and posts clicks.
            if(thread != null) return;
            thread=new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }


        public synchronized void stop()
        {
            // The interrupt wakes the thread from Thread.sleep, and run() then returns. Clearing
            // the field also ends the while loop if the thread is between sleeps.
            if (thread != null) thread.interrupt();
            thread=null;
            notifyAll();
        }


        @Override
        public void run()
        {
            Thread currentThread = Thread.currentThread();
            // Loops over the draw buttons, waiting 4444 ms before each click, until stop()
            // replaces or clears the field.
            while (thread == currentThread)
            {
                for(int i=0;i<jtbDrawToolBar.getComponentCount();i++)
                {
                    try{Thread.sleep(4444);}
                    catch(InterruptedException e){return;}
                    // The click is posted to the Swing event thread with invokeLater, so the
                    // button handlers and the repaint run there and not on this thread.
                    SwingUtilities.invokeLater(((JButton)jtbDrawToolBar.getComponentAtIndex(i))::doClick);
                }
            }
            if(thread==currentThread) thread=null;
        }//end run method



    }//end ForwardControls class


    //inner class graph
    public class ForwardGraph implements MouseListener
    {
        /**
         * 21 points with index 10 in the middle. The middle point carries the forward rate the
         * user entered, and the others step away from it on both sides.
         */
        protected int  miNumberOfPoints=21,
                miUserEnteredValuesPointNumber=(miNumberOfPoints-1)/2;

        /**
         * These Point2D objects are created once and moved with setLocation on each paint. That
         * lets mSelectedPoint keep matching the same index across repaints.
         */
        protected Point2D[] maPoints=new Point2D[miNumberOfPoints];
        /**
         * mSelectedPoint is compared by reference against maPoints and mNonArbitragePoint to
         * choose the green colour. It is null when the last press hit nothing.
         */
        protected Point2D mSelectedPoint=null, mNonArbitragePoint;
        /**
         * All three values are recomputed from the surface size on every paint. The two lengths
         * feed CalculateScaleFactors.
         */
        protected double mdPointDiameter=0.0, mdUsedLengthOfX=0.0, mdUsedLengthOfY=0.0; // lengths of horizontal and
                // vertical axes which are used
        protected double[] mdaScale=new double[2];
        /**
         * True at first and again after Rescale or Reset. While it is false, paint reuses
         * mdaScale, so points can move off the drawn axes after the inputs change.
         */
        protected boolean mbScale=true;

        /**
         * Parallel arrays filled by paint and indexed like maPoints. ShowValuesForPoint reads
         * them.
         */
        protected double[] mdaProfits=new double[miNumberOfPoints],
                mdaForwardRates=new double[miNumberOfPoints];

        public ForwardGraph()
        {
            // Every slot is filled here, so paint can call setLocation without null checks.
            for(int i=0;i<miNumberOfPoints;i++) maPoints[i]=new Point2D.Double();
            mNonArbitragePoint=new Point2D.Double();
            // ForwardGraph declares no addMouseListener of its own, so this call goes to the
            // enclosing Forward surface, and presses on the surface reach mousePressed.
            addMouseListener(this);

        }//end constructor

        /**
         * Layout, in fractions of the surface: the y axis is at x=0.06W, the x axis is at y=0.5H,
         * 5 % margins sit at the left and top, and the axes span 0.9W and 0.9H. Zero profit falls
         * on the x axis, with positive profit above it and negative profit below.
         */
        public void paint( int iSurfaceWidth,int iSurfaceHeight, Graphics2D g2)
        {
            //add axes
            double dUsedWidth=iSurfaceWidth*.9, dUnusedWidth=iSurfaceWidth*.05,dYAxis=iSurfaceHeight*.9,
                    dXAxis=dUnusedWidth+iSurfaceWidth*.01, dTop=iSurfaceHeight*.05, dUHalfOfY=iSurfaceHeight*.45;
            // Integer division comes before the float conversion. With W=800 the ribs are 8 px,
            // and W/80 makes points 10 px wide.
            float fRibsLength=iSurfaceWidth/100;
            mdPointDiameter=iSurfaceWidth/80;

            // Half of this length is the pixel distance from the y axis to the largest forward
            // rate. With W=800, (1440-16)/2=712 and 48+712=760, which is the right end of the x
            // axis.
            mdUsedLengthOfX= 2.*dUsedWidth -2*fRibsLength;
            mdUsedLengthOfY=dYAxis-2*fRibsLength;

            // The x axis is drawn at dTop+dUHalfOfY, which is 0.5H, the same height paint uses for
            // zero profit.
            GeneralPath pathAxes=PrepareAxesPath(dUnusedWidth, dTop, dXAxis, dTop+dUHalfOfY, dUsedWidth,
                    dYAxis, fRibsLength);
            g2 .setPaint( Color .black );
            g2 .draw( pathAxes );


            // Decorations drawn in blue: a V mark next to the top of the y axis and an H-shaped
            // mark above the right end of the x axis. The sizes scale with the surface.
            float rW=iSurfaceWidth/85,rH=iSurfaceHeight/50;
            float xO=iSurfaceWidth/70,yO=iSurfaceHeight/70 ;
            GeneralPath pathControls=new GeneralPath(  );
            //blue controls for x axes
            pathControls.moveTo((float)dXAxis+xO,(float)dTop ); //upper end
            pathControls.lineTo((float)dXAxis+xO+rW/2,(float)dTop+rH);
            pathControls.lineTo((float)dXAxis+xO+rW,(float)dTop);
            g2 .setPaint( Color.blue );
            g2 .draw( pathControls );
            pathControls.moveTo( (float)(dUnusedWidth+dUsedWidth), (float)(dTop+dUHalfOfY)-yO); //right end up
            pathControls.lineTo( (float)(dUnusedWidth+dUsedWidth), (float)(dTop+dUHalfOfY)-yO-rH);

            pathControls.moveTo( (float)(dUnusedWidth+dUsedWidth), (float)(dTop+dUHalfOfY)-yO-rH/2); //right end medium
            pathControls.lineTo( (float)(dUnusedWidth+dUsedWidth)-rW, (float)(dTop+dUHalfOfY)-yO-rH/2);

            pathControls.moveTo( (float)(dUnusedWidth+dUsedWidth)-rW, (float)(dTop+dUHalfOfY)-yO); //right end down
            pathControls.lineTo( (float)(dUnusedWidth+dUsedWidth)-rW, (float)(dTop+dUHalfOfY)-yO-rH);

            g2 .setPaint( Color.blue);
            g2 .draw( pathControls );

            //------------------------------------------------------------------------------
            if(Forward.this.mbRestoreInitialValues)
            {
                // Restores the defaults inside paint before any point is computed. Because of
                // this, the frame that follows a Reset already shows the default model.
                Forward.this.mdSpotRate=40;
                Forward.this.mdForwardRate=40;
                Forward.this.mdInterestRate=0.05;//risk free
                Forward.this.mdCurrentTime=0;
                Forward.this.mdTimeToMaturity=1.;//years
                Forward.this.mdForwardRateStep=4.;
                Forward.this.mdCashIncome=0.;   //underlying cash income
                Forward.this.mdDividendYield=0.;  //underlying divident yield

                // Each setValue fires stateChanged, which writes the same value back to the model
                // and refreshes the field text and the border title. Interest uses 100000 because
                // its slider holds thousandths of a percent.
                Forward.this.fControls.jsSpotRateSlider.setValue((int)(1000.*Forward.this.mdSpotRate));
                Forward.this.fControls.jsForwardRateSlider.setValue((int)(1000.*Forward.this.mdForwardRate));
                Forward.this.fControls.jsTimeToMaturitySlider.setValue((int)(1000.*Forward.this.mdTimeToMaturity ));
                Forward.this.fControls.jsInterestRateSlider.setValue((int)(100000.*Forward.this.mdInterestRate));
                Forward.this.fControls.jsCashIncomeSlider.setValue((int)(1000.*Forward.this.mdCashIncome));
                Forward.this.fControls.jsDividendYieldSlider.setValue((int)(1000.*Forward.this.mdDividendYield ));
                Forward.this.fControls.jsForwardRateStepSlider.setValue((int)(1000.*Forward.this.mdForwardRateStep));
                // mbRestoreInitialValues here is the field of the enclosing Forward. Clearing it
                // makes the restore happen once for each Reset.
                mbRestoreInitialValues=false;
            }


            //fill the mdaForwardRates array
            double dTempForwardRate= Forward.this.mdForwardRate-(miUserEnteredValuesPointNumber)*Forward.this.mdForwardRateStep;

            // For the defaults F=40 and step=4, the start is 40-10*4=0 and the rates run 0, 4,
            // ..., 80, with index 10 equal to 40.
            for(int i=0;i<miNumberOfPoints;i++)
            {

                mdaForwardRates[i]=dTempForwardRate+i*Forward.this.mdForwardRateStep;
                // Negative rates are clamped to zero, so with a large step several points on the
                // left can share x=0.
                if(mdaForwardRates[i]<0) mdaForwardRates[i]=0.;//arbitrage operations are not reasonable for fwd.r.<0
                // With S=40, r=0.05, T=1 and no income or yield, the fair price is
                // 40*e^0.05≈42.051. The profit is then -2.051 at F=40, 37.949 at F=80 and -42.051
                // at F=0.
                mdaProfits[i]=ArbitrageProfit(mdaForwardRates[i], Forward.this.mdSpotRate,Forward.this.mdCashIncome, Forward.this.mdInterestRate, Forward.this.mdDividendYield,
                        Forward.this.mdCurrentTime, Forward.this.mdTimeToMaturity);

            }


            //calculate the fair forward rate
            Forward.this.mdNonArbitragePointForwardRate=
                    (Forward.this.mdSpotRate-Forward.this.mdCashIncome)*Math.exp(
                            (Forward.this.mdInterestRate-Forward.this.mdDividendYield)*(Forward.this.mdTimeToMaturity-Forward.this.mdCurrentTime));
            // Stores (S-I)·e^((r-q)(T-t)), clamped at zero, for drawing and for
            // ShowValuesForNonArbitragePoint. The defaults give about 42.051.
            if(Forward.this.mdNonArbitragePointForwardRate<0) Forward.this.mdNonArbitragePointForwardRate=0.;

            //calculate the scale only once (at the first method call) ant when the mbScale is true
            if(mbScale)
            {
                // The scale is fitted to the points of this paint only. Rescale or Reset triggers
                // a refit, and until then earlier scales stay in use.
                CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, mdaForwardRates,
                        mdaProfits, mdaScale);
                mbScale=false;
            }

            //scale the mdaForwardRates and mdaProfits arrays
            double dX,dY;
            for(int i=0;i<miNumberOfPoints;i++)
            {
                dX=mdaForwardRates[i]*mdaScale[0];
                dY=mdaProfits[i]*mdaScale[1];

                // Screen y grows downward, so the profit is subtracted from the zero line at 0.5H.
                // With the defaults and H=600, the scale is 262/80=3.275, and a profit of 37.949
                // plots about 124 px above the axis.
                maPoints[i].setLocation(dXAxis+dX, dYAxis/2+dTop -dY);
            }

            //set point to draw fair forward price
            dX=Forward.this.mdNonArbitragePointForwardRate*mdaScale[0];
            // The fair point always lies on the zero-profit line, where the profit curve crosses
            // it when the rate was not clamped.
            mNonArbitragePoint.setLocation(dXAxis+dX, dYAxis/2 +dTop  );

            //prepare path of mdaForwardRates and draw it
            GeneralPath pathPoints=new GeneralPath(  );
            // Each segment starts with its own moveTo, which together draw a polyline through the
            // 21 points in order.
            for(int i=0;i<miNumberOfPoints-1;i++)
            {
                pathPoints.moveTo((float)maPoints[i].getX(),(float)maPoints[i].getY());
                pathPoints.lineTo((float)maPoints[i+1].getX(),(float)maPoints[i+1].getY());
            }
            g2 .setPaint( Color.blue );
            g2 .draw( pathPoints );


            //draw mdaForwardRates points
            for(int i=0;i<maPoints.length;i++)
            {
                //draw mdaForwardRates points
                if(maPoints[i]==mSelectedPoint)
                {
                    // Colour priority: the selected point is green, then the middle point with the
                    // entered rate is orange, and the others are blue.
                    g2 .setPaint( Color .green );
                }else if(i==miUserEnteredValuesPointNumber)
                {
                    g2 .setPaint( Color .orange );
                }else
                {
                    g2 .setPaint( Color .blue );

                }

                g2 .fill( getControlPoint(maPoints[i]) );
            }

            //draw fair forward price point
            if(mNonArbitragePoint ==mSelectedPoint)
            {
                // The fair-price point is red unless it is the selected one, and it is drawn last
                // so it sits on top of any blue point at the same place.
                g2 .setPaint( Color .green );
            }else
            {
                g2 .setPaint( Color .red );

            }
            g2 .fill( getControlPoint(mNonArbitragePoint) );
        }

        public void RescaleGraph()
        {
            // The next paint recomputes mdaScale from the current points.
            mbScale=true;
            Forward.this.repaint();
        }

        public void RestoreInitialValues()
        {
            // Sets both flags, so the next paint restores the defaults first and then fits the
            // scale to them.
            Forward.this.mbRestoreInitialValues=true;
            mbScale=true;
            Forward.this.repaint();
        }//end RestoreInitialValues method


        protected Shape getControlPoint( Point2D p)
        {
            // Uses the diameter from the last paint, so hit tests in mousePressed match the
            // circles as last drawn.
            double d=mdPointDiameter;
            return new Ellipse2D.Double(p.getX()-d/2., p.getY()-d/2., d, d );
        }

        @Override
        public void mousePressed(MouseEvent me)
        {
            // The first graph point under the press wins. The fair point is tested afterwards and
            // takes over if it also contains the press. A press on empty space clears the
            // selection and leaves the text box unchanged.
            mSelectedPoint=null;
            for(int i=0;i<maPoints.length;i++)
            {
                if(getControlPoint(maPoints[i]).contains(me.getPoint()) )
                {
                    mSelectedPoint=maPoints[i];
                    Forward.this.fControls.ShowValuesForPoint(i);
                    break;
                }
            }

            if(getControlPoint(mNonArbitragePoint).contains(me.getPoint()) )
            {
                mSelectedPoint=mNonArbitragePoint;
                Forward.this.fControls.ShowValuesForNonArbitragePoint();
            }
            // Repaints so the new selection colour shows even when nothing was hit.
            Forward.this.repaint();
        }

        /**
         * Only presses matter. The remaining MouseListener callbacks are left empty.
         */
        @Override
        public void mouseReleased(MouseEvent me)
        {
        }

        @Override
        public void mouseExited(MouseEvent me)
        {
        }

        @Override
        public void mouseEntered(MouseEvent me)
        {
        }

        @Override
        public void mouseClicked(MouseEvent me)
        {
        }


        /**
         * dXOfYAxis and dYOfXAxis are the crossing coordinates of the axes. Each arrowhead is two
         * strokes of fRibsLength drawn back from the tip.
         */
        public GeneralPath PrepareAxesPath(double dUnusedWidth, double dTop, double dXOfYAxis, double dYOfXAxis,
                                           double dUsedWidth, double dYAxis, float fRibsLength)
        {
            GeneralPath pathAxes=new GeneralPath(  );
            //x axes with triangle controls
            pathAxes.moveTo((float)dUnusedWidth, (float)dYOfXAxis); //left end
            // The x axis runs the full used width from the left margin, so it starts slightly left
            // of the y axis and crosses it.
            pathAxes.lineTo((float)(dUnusedWidth+dUsedWidth), (float)dYOfXAxis); //right end
            //y axes with 2 triangle controls
            pathAxes.moveTo((float)dXOfYAxis, (float)dTop); //upper end
            pathAxes.lineTo((float)dXOfYAxis, (float)(dTop+dYAxis));
            //x axes controls
            pathAxes.moveTo( (float)(dUnusedWidth+dUsedWidth), (float)dYOfXAxis); //right end
            // The two strokes at the right end open to the left, half a rib above and half a rib
            // below the axis.
            pathAxes.lineTo( (float)(dUnusedWidth+dUsedWidth)-fRibsLength, (float)dYOfXAxis-fRibsLength/2);

            pathAxes.moveTo( (float)(dUnusedWidth+dUsedWidth), (float)dYOfXAxis); //right end
            pathAxes.lineTo( (float)((dUnusedWidth+dUsedWidth))-fRibsLength, (float)dYOfXAxis+fRibsLength/2);

            pathAxes.moveTo( (float)dXOfYAxis, (float)dTop); //upper end
            // The two strokes at the top of the y axis open downward, half a rib to each side.
            pathAxes.lineTo( (float)dXOfYAxis-fRibsLength/2, (float)dTop+fRibsLength);

            pathAxes.moveTo( (float)dXOfYAxis, (float)dTop); //upper end
            pathAxes.lineTo( (float)dXOfYAxis+fRibsLength/2, (float)dTop+fRibsLength);


            return pathAxes;
        }


        /**
         * Writes an x scale and a y scale into dScales, each mapping the largest reach from zero
         * to half of the given axis length. Because dMin* and dMax* start at 0, zero is always
         * inside the range.
         */
        public void CalculateScaleFactors( double dUsedLengthOfX, double dUsedLengthOfY, double[] dXs, double[] dYs,
                                           double[] dScales)
        {
            double dMaxX=0., dMinX=0., dMaxY=0., dMinY=0.;

            for(int i=0;i<dXs.length;i++)
            {
                if(dXs[i]>dMaxX) dMaxX=dXs[i];
                if(dXs[i]<dMinX) dMinX=dXs[i];
            }

            for(int i=0;i<dYs.length;i++)
            {
                if(dYs[i]>dMaxY) dMaxY=dYs[i];
                if(dYs[i]<dMinY) dMinY=dYs[i];
            }

            double dMaxAbsX=0., dMaxAbsY=0., dMinAbsX=0., dMinAbsY=0.;
            // A zero extent is replaced by 0.001 to avoid division by zero. If all profits are 0,
            // the y scale becomes 0.5*length/0.001.
            dMaxAbsX=Math.abs(dMaxX); if( dMaxAbsX== 0.) dMaxAbsX=.001;
            dMinAbsX=Math.abs(dMinX);if( dMinAbsX== 0.) dMinAbsX=.001;
            dMaxAbsY=Math.abs(dMaxY);if( dMaxAbsY== 0.) dMaxAbsY=.001;
            dMinAbsY=Math.abs(dMinY);if( dMinAbsY== 0.) dMinAbsY=.001;

            dScales[0]=0.;dScales[1]=0.;
            // When all values share a sign, the larger magnitude fills half the axis. With rates
            // 0..80 and an x length of 1424, the scale is 712/80=8.9.
            if( dMaxX>= 0. && dMinX>= 0. || dMaxX<= 0. && dMinX<= 0.) //points lie in one quadrant
            {

                if(dMaxAbsX>=dMinAbsX) dScales[0]=.5*dUsedLengthOfX/ dMaxAbsX;
                else dScales[0]=.5*dUsedLengthOfX/ dMinAbsX;
            }
            else dScales[0]=.5*dUsedLengthOfX/(dMaxAbsX+ dMinAbsX);

            // For profits of mixed sign, the full spread is divided into half the length. For
            // example, -42.051..37.949 with a y length of 524 gives 262/80=3.275.
            if( dMaxY>= 0. && dMinY>= 0. || dMaxY<= 0. && dMinY<= 0.) //points lie in one quadrant
            {

                if(dMaxAbsY>=dMinAbsY) dScales[1]=.5*dUsedLengthOfY/ dMaxAbsY;
                else dScales[1]=.5*dUsedLengthOfY/ dMinAbsY;
            }
            else dScales[1]=.5*dUsedLengthOfY/(dMaxAbsY+ dMinAbsY);

        }



        /**
         * Returns the market forward minus the fair price (S-I)·e^((r-q)(T-t)). The result is
         * positive when the market forward is above the fair price and negative when it is below.
         */
        public double ArbitrageProfit(double dMarketForwardRate,
                                      double dSpotRate,
                                      double dCashIncome,
                                      double dInterestRate,
                                      double dDividendYield,
                                      double dCurrentTime,
                                      double dTimeToMaturity)
        {
            double dProfit;
            // Both the cash income and the continuous yield lower the fair price. With S=40, I=0,
            // r=0.05, q=0, T=1 and t=0, a market forward of 44 gives 44-42.051≈1.949.
            dProfit=dMarketForwardRate-(dSpotRate-dCashIncome)*
                    Math.exp((dInterestRate-dDividendYield)* (dTimeToMaturity-dCurrentTime));
            return dProfit;
        }




    }//end inner class ForwardGraph

}//end Forward class
