package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

public class Spreads extends MemberSurface implements CustomControls {

    protected double mdFirstOptionStrike = 40.0D;
    protected double mdSecondOptionStrike = 45.0D;
    protected double mdThirdOptionStrike = 50.0D;
    protected double mdFirstOptionPrice = 8.0D;
    protected double mdSecondOptionPrice = 5.0D;
    protected double mdThirdOptionPrice = 4.0D;
    protected double mdAssetPrice = 55.0D;
    protected double mdTimeToMaturity = 0.5D;
    protected double mdInterestRate = 0.05D;    // risk free rate
    protected double mdCostOfCarry = 0.05;
    protected double mdVolatility = 0.3D;
    protected double mdAssetPriceStep = 4.0D;


    static class SpreadsControls extends JPanel implements ActionListener, ChangeListener, Runnable {

        Spreads demo;
        Thread thread;
        JScrollPane jspToolBarScrollPane;
        JToolBar jtbControlsToolBar;
        JLabel jlTitleS;
        JLabel jlTitleP;
        JLabel jlTitleR;
        JLabel jlTitleE;
        JLabel jlTitleA;
        JLabel jlTitleD;
        JLabel jlTitleS2;
        JLabel jlFirstOptionStrike;
        JLabel jlSecondOptionStrike;
        JLabel jlThirdOptionStrike;
        JLabel jlFirstOptionPrice;
        JLabel jlSecondOptionPrice;
        JLabel jlThirdOptionPrice;
        JLabel jlAssetPrice;
        JLabel jlTimeToMaturityRate;
        JLabel jlInterestRate;
        JLabel jlCostOfCarry;
        JLabel jlVolatility;
        JLabel jlAssetPriceStep;
        JToolBar jtbFirstOptionStrikeToolBar;
        JToolBar jtbSecondOptionStrikeToolBar;
        JToolBar jtbThirdOptionStrikeToolBar;
        JToolBar jtbFirstOptionPriceToolBar;
        JToolBar jtbSecondOptionPriceToolBar;
        JToolBar jtbThirdOptionPriceToolBar;
        JToolBar jtbAssetPriceToolBar;
        JToolBar jtbTimeToMaturityToolBar;
        JToolBar jtbInterestRateToolBar;
        JToolBar jtbCostOfCarryToolBar;
        JToolBar jtbVolatilityToolBar;
        JToolBar jtbAssetPriceStepToolBar;
        JSlider jsFirstOptionStrikeSlider;
        JSlider jsSecondOptionStrikeSlider;
        JSlider jsThirdOptionStrikeSlider;
        JSlider jsFirstOptionPriceSlider;
        JSlider jsSecondOptionPriceSlider;
        JSlider jsThirdOptionPriceSlider;
        JSlider jsAssetPriceSlider;
        JSlider jsTimeToMaturitySlider;
        JSlider jsInterestRateSlider;
        JSlider jsCostOfCarrySlider;
        JSlider jsVolatilitySlider;
        JSlider jsAssetPriceStepSlider;
        JTextField jtxFirstOptionStrikeField;
        JTextField jtxSecondOptionStrikeField;
        JTextField jtxThirdOptionStrikeField;
        JTextField jtxFirstOptionPriceField;
        JTextField jtxSecondOptionPriceField;
        JTextField jtxThirdOptionPriceField;
        JTextField jtxAssetPriceField;
        JTextField jtxTimeToMaturityField;
        JTextField jtxInterestRateField;
        JTextField jtxCostOfCarryField;
        JTextField jtxVolatilityField;
        JTextField jtxAssetRetrurnPriceStepField;
        TitledBorder tbTitleBorder;
        JToolBar jtbBullBearSpreadTypeToolBar;
        JToolBar jtbLongButterflySpreadTypeToolBar;
        JToolBar jtbShortButterflySpreadTypeToolBar;
        JToolBar jtbCalendarSpreadTypeToolBar;
        JToolBar jtbReverseCalendarSpreadTypeToolBar;
        JToolBar jtbDrawToolBar;
        JTextArea jtxaValues;
        Font font;
        Font LabelFont;
        Font TitleLabelFont;

        public SpreadsControls(Spreads spreadsdemo) {

            font = new Font("serif", Font.PLAIN, 10);
            LabelFont = new Font("serif", Font.PLAIN, 11);
            TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);

            demo = spreadsdemo;
            setBackground(Color.gray);
            setLayout(new BorderLayout());
            jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
            jtbControlsToolBar.setBackground(Color.white);
            jtbControlsToolBar.setFloatable(false);

            jtxaValues = new JTextArea("\n       Click\n" +
                    "         on\n" +
                    "       Graph\n" +
                    "       Point");
            jtxaValues.setMaximumSize(new Dimension(85, 180));
            jtxaValues.setEditable(false);
            jtxaValues.setLineWrap(true);
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("options' strikes, " +
                    " options' prices,  asset price," +
                    "  asset price step,  profit");
            jtbControlsToolBar.add(jtxaValues);
            jtbControlsToolBar.addSeparator();

            /* buttons for spread types.
             */

            jtbBullBearSpreadTypeToolBar = new JToolBar();
            jtbBullBearSpreadTypeToolBar.setFloatable(false);
            AddToBullBearSpreadTypeToolBar("B/B C", "Bull/Bear Spread with call options", true);
            AddToBullBearSpreadTypeToolBar("B/B P", "Bull/Bear Spread with put options", false);
            jtbControlsToolBar.add(jtbBullBearSpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();

            jtbLongButterflySpreadTypeToolBar = new JToolBar();
            jtbLongButterflySpreadTypeToolBar.setFloatable(false);
            AddToLongButterflySpreadTypeToolBar("LBf C", "Long Butterfly Spread with call options", false);
            AddToLongButterflySpreadTypeToolBar("LBf P", "Long Butterfly Spread with put options", false);
            jtbControlsToolBar.add(jtbLongButterflySpreadTypeToolBar);

            jtbShortButterflySpreadTypeToolBar = new JToolBar();
            jtbShortButterflySpreadTypeToolBar.setFloatable(false);
            AddToShortButterflySpreadTypeToolBar("SBf C", "Short Butterfly Spread with call options", false);
            AddToShortButterflySpreadTypeToolBar("SBf P", "Short Butterfly Spread with put options", false);
            jtbControlsToolBar.add(jtbShortButterflySpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();

            jtbCalendarSpreadTypeToolBar = new JToolBar();
            jtbCalendarSpreadTypeToolBar.setFloatable(false);
            AddToCalendarSpreadTypeToolBar(" Cal C", "Calendar Spread with call options", false);
            AddToCalendarSpreadTypeToolBar(" Cal P", "Calendar Spread with Put options", false);

            jtbControlsToolBar.add(jtbCalendarSpreadTypeToolBar);

            jtbReverseCalendarSpreadTypeToolBar = new JToolBar();
            jtbReverseCalendarSpreadTypeToolBar.setFloatable(false);
            AddToReverseCalendarSpreadTypeToolBar("rCal C", "Reverse Calendar Spread with call options", false);
            AddToReverseCalendarSpreadTypeToolBar("rCal P", "Reverse Calendar Spread with Put options", false);

            jtbControlsToolBar.add(jtbReverseCalendarSpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();


            /* price of underlying asset.
             */

            jtbAssetPriceToolBar = new JToolBar();
            jtbAssetPriceToolBar.setFloatable(false);
            jlAssetPrice = new JLabel("A s s e t", JLabel.LEFT);
            jlAssetPrice.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jlAssetPrice);
            jtxAssetPriceField = new JTextField("55.000", 1);
            jtxAssetPriceField.setToolTipText("Asset price");
            jtxAssetPriceField.setMaximumSize(new Dimension(45, 15));
            jtxAssetPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetPriceField.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jtxAssetPriceField);
            jtbControlsToolBar.add(jtbAssetPriceToolBar);

            jsAssetPriceSlider = new JSlider(100, 999999, 55000);
            jsAssetPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdAssetPrice));
            jsAssetPriceSlider.setBorder(tbTitleBorder);
            jsAssetPriceSlider.setToolTipText("Asset price");
            jsAssetPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceSlider);

            jtxAssetPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsAssetPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsAssetPriceSlider,
                                "Please enter positive number", "Error", 0);
                }

            }));

            jtbControlsToolBar.addSeparator();


            /* option strike price.
             */

            jtbFirstOptionStrikeToolBar = new JToolBar();
            jtbFirstOptionStrikeToolBar.setFloatable(false);
            jlFirstOptionStrike = new JLabel(" Strike1", JLabel.LEFT);
            jlFirstOptionStrike.setFont(LabelFont);
            jtbFirstOptionStrikeToolBar.add(jlFirstOptionStrike);
            jtxFirstOptionStrikeField = new JTextField("40.000", 1);
            jtxFirstOptionStrikeField.setToolTipText("First option strike");
            jtxFirstOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxFirstOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxFirstOptionStrikeField.setFont(LabelFont);
            jtbFirstOptionStrikeToolBar.add(jtxFirstOptionStrikeField);
            jtbControlsToolBar.add(jtbFirstOptionStrikeToolBar);

            jsFirstOptionStrikeSlider = new JSlider(100, 999999, 40000);
            jsFirstOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdFirstOptionStrike));
            jsFirstOptionStrikeSlider.setBorder(tbTitleBorder);
            jsFirstOptionStrikeSlider.setToolTipText("First option strike");
            jsFirstOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsFirstOptionStrikeSlider);

            jtxFirstOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsFirstOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsFirstOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbSecondOptionStrikeToolBar = new JToolBar();
            jtbSecondOptionStrikeToolBar.setFloatable(false);
            jlSecondOptionStrike = new JLabel("Strike2", JLabel.LEFT);
            jlSecondOptionStrike.setFont(LabelFont);
            jtbSecondOptionStrikeToolBar.add(jlSecondOptionStrike);
            jtxSecondOptionStrikeField = new JTextField("45.000", 1);
            jtxSecondOptionStrikeField.setToolTipText("Second option strike");
            jtxSecondOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxSecondOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxSecondOptionStrikeField.setFont(LabelFont);
            jtbSecondOptionStrikeToolBar.add(jtxSecondOptionStrikeField);
            jtbControlsToolBar.add(jtbSecondOptionStrikeToolBar);

            jsSecondOptionStrikeSlider = new JSlider(100, 999999, 45000);
            jsSecondOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdSecondOptionStrike));
            jsSecondOptionStrikeSlider.setBorder(tbTitleBorder);
            jsSecondOptionStrikeSlider.setToolTipText("Second option strike");
            jsSecondOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsSecondOptionStrikeSlider);

            jtxSecondOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsSecondOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsSecondOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbThirdOptionStrikeToolBar = new JToolBar();
            jtbThirdOptionStrikeToolBar.setFloatable(false);
            jlThirdOptionStrike = new JLabel("Strike3", JLabel.LEFT);
            jlThirdOptionStrike.setFont(LabelFont);
            jtbThirdOptionStrikeToolBar.add(jlThirdOptionStrike);
            jtxThirdOptionStrikeField = new JTextField("50.000", 1);
            jtxThirdOptionStrikeField.setToolTipText("Third option strike");
            jtxThirdOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxThirdOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxThirdOptionStrikeField.setFont(LabelFont);
            jtbThirdOptionStrikeToolBar.add(jtxThirdOptionStrikeField);
            jtbControlsToolBar.add(jtbThirdOptionStrikeToolBar);

            jsThirdOptionStrikeSlider = new JSlider(100, 999999, 50000);
            jsThirdOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdThirdOptionStrike));
            jsThirdOptionStrikeSlider.setBorder(tbTitleBorder);
            jsThirdOptionStrikeSlider.setToolTipText("Third option strike");
            jsThirdOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsThirdOptionStrikeSlider);

            jtxThirdOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                            d = -1.0;
                    }
                    if (d >= 0.0D)
                        jsThirdOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsThirdOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* option price.
             */

            jtbFirstOptionPriceToolBar = new JToolBar();
            jtbFirstOptionPriceToolBar.setFloatable(false);
            jlFirstOptionPrice = new JLabel("Optn 1 ", JLabel.LEFT);
            jlFirstOptionPrice.setFont(LabelFont);
            jtbFirstOptionPriceToolBar.add(jlFirstOptionPrice);
            jtxFirstOptionPriceField = new JTextField("8.000", 1);
            jtxFirstOptionPriceField.setToolTipText("First option price");
            jtxFirstOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxFirstOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxFirstOptionPriceField.setFont(LabelFont);
            jtbFirstOptionPriceToolBar.add(jtxFirstOptionPriceField);
            jtbControlsToolBar.add(jtbFirstOptionPriceToolBar);

            jsFirstOptionPriceSlider = new JSlider(100, 999999, 8000);
            jsFirstOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdFirstOptionPrice));
            jsFirstOptionPriceSlider.setBorder(tbTitleBorder);
            jsFirstOptionPriceSlider.setToolTipText("First option price");
            jsFirstOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsFirstOptionPriceSlider);

            jtxFirstOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsFirstOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsFirstOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbSecondOptionPriceToolBar = new JToolBar();
            jtbSecondOptionPriceToolBar.setFloatable(false);
            jlSecondOptionPrice = new JLabel("Optn 2 ", JLabel.LEFT);
            jlSecondOptionPrice.setFont(LabelFont);
            jtbSecondOptionPriceToolBar.add(jlSecondOptionPrice);
            jtxSecondOptionPriceField = new JTextField("5.000", 1);
            jtxSecondOptionPriceField.setToolTipText("Second option price");
            jtxSecondOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxSecondOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxSecondOptionPriceField.setFont(LabelFont);
            jtbSecondOptionPriceToolBar.add(jtxSecondOptionPriceField);
            jtbControlsToolBar.add(jtbSecondOptionPriceToolBar);

            jsSecondOptionPriceSlider = new JSlider(100, 999999, 5000);
            jsSecondOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdSecondOptionPrice));
            jsSecondOptionPriceSlider.setBorder(tbTitleBorder);
            jsSecondOptionPriceSlider.setToolTipText("Second option price");
            jsSecondOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsSecondOptionPriceSlider);

            jtxSecondOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsSecondOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsSecondOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbThirdOptionPriceToolBar = new JToolBar();
            jtbThirdOptionPriceToolBar.setFloatable(false);
            jlThirdOptionPrice = new JLabel("Optn 3 ", JLabel.LEFT);
            jlThirdOptionPrice.setFont(LabelFont);
            jtbThirdOptionPriceToolBar.add(jlThirdOptionPrice);
            jtxThirdOptionPriceField = new JTextField("4.000", 1);
            jtxThirdOptionPriceField.setToolTipText("Third option price");
            jtxThirdOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxThirdOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxThirdOptionPriceField.setFont(LabelFont);
            jtbThirdOptionPriceToolBar.add(jtxThirdOptionPriceField);
            jtbControlsToolBar.add(jtbThirdOptionPriceToolBar);

            jsThirdOptionPriceSlider = new JSlider(100, 999999, 4000);
            jsThirdOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdThirdOptionPrice));
            jsThirdOptionPriceSlider.setBorder(tbTitleBorder);
            jsThirdOptionPriceSlider.setToolTipText("Third option price");
            jsThirdOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsThirdOptionPriceSlider);

            jtxThirdOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsThirdOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsThirdOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));

            jtbControlsToolBar.addSeparator();


            /* time remaining to maturity in years.
             */

            jtbTimeToMaturityToolBar = new JToolBar();
            jtbTimeToMaturityToolBar.setFloatable(false);
            jlTimeToMaturityRate = new JLabel("Mature In", JLabel.LEFT);
            jlTimeToMaturityRate.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jlTimeToMaturityRate);
            jtxTimeToMaturityField = new JTextField("0.500", 1);
            jtxTimeToMaturityField.setToolTipText("Time to maturity");
            jtxTimeToMaturityField.setMaximumSize(new Dimension(45, 15));
            jtxTimeToMaturityField.setHorizontalAlignment(JTextField.RIGHT);
            jtxTimeToMaturityField.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
            jtbControlsToolBar.add(jtbTimeToMaturityToolBar);

            jsTimeToMaturitySlider = new JSlider(1, 7000, 500);
            jsTimeToMaturitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdTimeToMaturity)+" Yrs.");
            jsTimeToMaturitySlider.setBorder(tbTitleBorder);
            jsTimeToMaturitySlider.setToolTipText("Time to maturity");
            jsTimeToMaturitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsTimeToMaturitySlider);

            jtxTimeToMaturityField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsTimeToMaturitySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsTimeToMaturitySlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* risk free interest rate.
             */

            jtbInterestRateToolBar = new JToolBar();
            jtbInterestRateToolBar.setFloatable(false);
            jlInterestRate = new JLabel("Int. Rate", JLabel.LEFT);
            jlInterestRate.setFont(LabelFont);
            jtbInterestRateToolBar.add(jlInterestRate);
            jtxInterestRateField = new JTextField("5.000", 1);
            jtxInterestRateField.setToolTipText("Risk free interest rate");
            jtxInterestRateField.setMaximumSize(new Dimension(45, 15));
            jtxInterestRateField.setHorizontalAlignment(JTextField.RIGHT);
            jtxInterestRateField.setFont(LabelFont);
            jtbInterestRateToolBar.add(jtxInterestRateField);
            jtbControlsToolBar.add(jtbInterestRateToolBar);

            jsInterestRateSlider = new JSlider(10, 80000, 5000);
            jsInterestRateSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdInterestRate * 100D)+" %");
            jsInterestRateSlider.setBorder(tbTitleBorder);
            jsInterestRateSlider.setToolTipText("Risk free interest rate");
            jsInterestRateSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsInterestRateSlider);

            jtxInterestRateField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsInterestRateSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsInterestRateSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* cost of carry.
             */

            jtbCostOfCarryToolBar = new JToolBar();
            jtbCostOfCarryToolBar.setFloatable(false);
            jlCostOfCarry = new JLabel("CO Carry", JLabel.LEFT);
            jlCostOfCarry.setFont(LabelFont);
            jtbCostOfCarryToolBar.add(jlCostOfCarry);
            jtxCostOfCarryField = new JTextField("5.000", 1);
            jtxCostOfCarryField.setToolTipText("Cost of carry");
            jtxCostOfCarryField.setMaximumSize(new Dimension(45, 15));
            jtxCostOfCarryField.setHorizontalAlignment(JTextField.RIGHT);
            jtxCostOfCarryField.setFont(LabelFont);
            jtbCostOfCarryToolBar.add(jtxCostOfCarryField);
            jtbControlsToolBar.add(jtbCostOfCarryToolBar);

            jsCostOfCarrySlider = new JSlider(-80000, 80000, 5000);
            jsCostOfCarrySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdCostOfCarry * 100D)+" %");
            jsCostOfCarrySlider.setBorder(tbTitleBorder);
            jsCostOfCarrySlider.setToolTipText("Cost of carry");
            jsCostOfCarrySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsCostOfCarrySlider);

            jtxCostOfCarryField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        // NaN fails the range check below, so unparsable text shows the error
                        d = Double.NaN;
                    }
                    if (d >= -80D && d <= 80D)
                        jsCostOfCarrySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsCostOfCarrySlider,
                                "Please enter number between -80.00 and 80.00", "Error", 0);
                }

            }));
            jtbControlsToolBar.addSeparator();



            /* asset volatility.
             */

            jtbVolatilityToolBar = new JToolBar();
            jtbVolatilityToolBar.setFloatable(false);
            jlVolatility = new JLabel("  V o l.  ", JLabel.LEFT);
            jlVolatility.setFont(LabelFont);
            jtbVolatilityToolBar.add(jlVolatility);
            jtxVolatilityField = new JTextField("30.000", 1);
            jtxVolatilityField.setToolTipText("Volatility");
            jtxVolatilityField.setMaximumSize(new Dimension(45, 15));
            jtxVolatilityField.setHorizontalAlignment(JTextField.RIGHT);
            jtxVolatilityField.setFont(LabelFont);
            jtbVolatilityToolBar.add(jtxVolatilityField);
            jtbControlsToolBar.add(jtbVolatilityToolBar);

            jsVolatilitySlider = new JSlider(1, 100000, 30000);
            jsVolatilitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdVolatility * 100D)+" %");
            jsVolatilitySlider.setBorder(tbTitleBorder);
            jsVolatilitySlider.setToolTipText("Volatility");
            jsVolatilitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsVolatilitySlider);

            jtxVolatilityField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsVolatilitySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsVolatilitySlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* asset price step.
             */

            jtbAssetPriceStepToolBar = new JToolBar();
            jtbAssetPriceStepToolBar.setFloatable(false);
            jlAssetPriceStep = new JLabel("  S t e p ", JLabel.LEFT);
            jlAssetPriceStep.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
            jtxAssetRetrurnPriceStepField = new JTextField("4.00", 1);
            jtxAssetRetrurnPriceStepField.setToolTipText("Asset price step");
            jtxAssetRetrurnPriceStepField.setMaximumSize(new Dimension(45, 15));
            jtxAssetRetrurnPriceStepField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetRetrurnPriceStepField.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jtxAssetRetrurnPriceStepField);
            jtbControlsToolBar.add(jtbAssetPriceStepToolBar);

            jsAssetPriceStepSlider = new JSlider(100, 500000, 4000);
            jsAssetPriceStepSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdAssetPriceStep));
            jsAssetPriceStepSlider.setBorder(tbTitleBorder);
            jsAssetPriceStepSlider.setToolTipText("Asset price step");
            jsAssetPriceStepSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceStepSlider);

            jtxAssetRetrurnPriceStepField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsAssetPriceStepSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsAssetPriceStepSlider,
                                "Please enter positive number", "Error", 0);
                }

            }));

            jtbControlsToolBar.addSeparator();


            /* rescale and reset buttons.
             */

            jtbDrawToolBar = new JToolBar();
            jtbDrawToolBar.setFloatable(false);
            AddToDrawToolBar("Rescale", "Rescale the graph");
            AddToDrawToolBar("Reset", "Reset all values");
            jtbControlsToolBar.add(jtbDrawToolBar);

            jtbControlsToolBar.addSeparator();

            jtbControlsToolBar.addSeparator();

            jlTitleS = new JLabel("S");
            jlTitleS.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleS);
            jlTitleP = new JLabel("P");
            jlTitleP.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleP);
            jlTitleR = new JLabel("R");
            jlTitleR.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleR);
            jlTitleE = new JLabel("E");
            jlTitleE.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleE);
            jlTitleA = new JLabel("A");
            jlTitleA.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleA);
            jlTitleD = new JLabel("D");
            jlTitleD.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleD);
            jlTitleS2 = new JLabel("S");
            jlTitleS2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleS2);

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
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent mouseEvent) {
                    if (thread == null)
                        start();
                    else
                        stop();
                }
            } );

            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
            jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
            add(jspToolBarScrollPane);

        }

    }
}
