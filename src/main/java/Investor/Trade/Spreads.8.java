package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class Spreads extends MemberSurface implements CustomControls {

	private SpreadsControls Controls;	

	protected String sSpreadType = "B/B C";
	protected boolean mbRestoreInitialValues = false;

 	public class SpreadsGraph implements MouseListener 
	{

		protected int miNumberOfResultantPoints =
			3 * miNumberOfPoints;

		protected Point2D [] maFirstOptionProfitPoints = new Point2D[ miNumberOfPoints ];
		protected Point2D [] maSecondOptionProfitPoints = new Point2D[ miNumberOfPoints ];
		protected Point2D [] maThirdOptionProfitPoints = new Point2D[ miNumberOfPoints ];
		protected Point2D [] maResultantProfitPoints =
			new Point2D[ miNumberOfResultantPoints ];

		protected Point2D mSelectedPoint;

		protected Point2D mFirstOptionNonProfitPoint;
		protected Point2D mSecondOptionNonProfitPoint;
		protected Point2D mThirdOptionNonProfitPoint;
		protected Point2D mResultantNonProfitPoint;
		protected Point2D mSecondResultantNonProfitPoint;

		protected Point2D mFirstOptionUserEnteredValuesPoint;
		protected Point2D mSecondOptionUserEnteredValuesPoint;
		protected Point2D mThirdOptionUserEnteredValuesPoint;
		protected Point2D mResultantUserEnteredValuesPoint;

		protected double mdPointDiameter;

		protected boolean mbScale;

		public void RescaleGraph()
		{
			mbScale = true;
			repaint();
		}

		public void RestoreInitialValues()
		{
			mbRestoreInitialValues = true;
			mbScale = true;
			repaint();
		}

		protected Shape getControlPoint( Point2D p ) {
			double mdPointDiameter = this.mdPointDiameter;
			return new Ellipse2D.Double(
					p.getX() - mdPointDiameter / 2,
					p.getY() - mdPointDiameter / 2,
					mdPointDiameter, mdPointDiameter );
		}

		public void mousePressed( MouseEvent me )
		{
			mSelectedPoint = null;

			for ( int i = 0; i < maFirstOptionProfitPoints.length; i++ ) {
				if ( getControlPoint(
						maFirstOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maFirstOptionProfitPoints[ i ];
					Controls.ShowValuesForFirstOptionGraphPoint( i );
					break;
				}
			}

			for ( int i = 0; i < maSecondOptionProfitPoints.length; i++ ) {
				if ( getControlPoint(
						maSecondOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maSecondOptionProfitPoints[ i ];
					Controls.ShowValuesForSecondOptionGraphPoint( i );
					break;
				}
			}

			for ( int i = 0; i < maThirdOptionProfitPoints.length; i++ ) {
				if ( getControlPoint(
						maThirdOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maThirdOptionProfitPoints[ i ];
					Controls.ShowValuesForThirdOptionGraphPoint( i );
					break;
				}
			}

			for ( int i = 0; i < miNumberOfResultantPoints; i++ ) {
				if ( getControlPoint(
						maResultantProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maResultantProfitPoints[ i ];
					Controls.ShowValuesForResultantGraphPoint( i );
					break;
				}
			}

			if ( getControlPoint(
					mFirstOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mFirstOptionNonProfitPoint;
				Controls.ShowValuesForFirstOptionNonProfitPoint();
			}

			if ( getControlPoint(
					mSecondOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondOptionNonProfitPoint;
				Controls.ShowValuesForSecondOptionNonProfitPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mThirdOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mThirdOptionNonProfitPoint;
				Controls.ShowValuesForThirdOptionNonProfitPoint();
			}

			if ( getControlPoint(
					mResultantNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mResultantNonProfitPoint;
				Controls.ShowValuesForResultantNonProfitPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mSecondResultantNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondResultantNonProfitPoint;
				Controls.ShowValuesForSecondResultantNonProfitPoint();
			}

			if ( getControlPoint(
					mFirstOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mFirstOptionUserEnteredValuesPoint;
				Controls.ShowValuesForFirstOptionUserEnteredValuesPoint();
			}

			if ( getControlPoint(
					mSecondOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondOptionUserEnteredValuesPoint;
				Controls.ShowValuesForSecondOptionUserEnteredValuesPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mThirdOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mThirdOptionUserEnteredValuesPoint;
				Controls.ShowValuesForThirdOptionUserEnteredValuesPoint();
			}

			if ( getControlPoint(
					mResultantUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mResultantUserEnteredValuesPoint;
				Controls.ShowValuesForResultantUserEnteredValuesPoint();
			}

			repaint();
		}

		public void mouseReleased( MouseEvent me )
		{}
		public void mouseExited( MouseEvent me )
		{}
		public void mouseEntered( MouseEvent me )
		{}
		public void mouseClicked( MouseEvent me )
		{}

		public GeneralPath PrepareAxesPath(
				double dXAxisStart,
				double dYAxisStart,
				double dXZeroValue,
				double dYZeroValue,
				double dXAxisLength,
				double dYAxisLength,
				float AxisArrowLength )
		{
			GeneralPath GeneralPath = new GeneralPath();

			float fXAxisEnd = ( float ) ( dXAxisStart + dXAxisLength );
			float fYAxisEnd = ( float ) ( dYAxisStart + dYAxisLength );

			GeneralPath.moveTo( ( float ) dXAxisStart, ( float ) dYZeroValue );
			GeneralPath.lineTo( fXAxisEnd, ( float ) dYZeroValue );

			GeneralPath.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			GeneralPath.lineTo( ( float ) dXZeroValue, fYAxisEnd );

			GeneralPath.moveTo( fXAxisEnd, ( float ) dYZeroValue );
			GeneralPath.lineTo(
					fXAxisEnd - AxisArrowLength,
					( float ) dYZeroValue - AxisArrowLength / 2.0F );
			GeneralPath.moveTo( fXAxisEnd, ( float ) dYZeroValue );
			GeneralPath.lineTo(
					fXAxisEnd - AxisArrowLength,
					( float ) dYZeroValue + AxisArrowLength / 2.0F );

			GeneralPath.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			GeneralPath.lineTo(
					( float ) dXZeroValue - AxisArrowLength / 2.0F,
					( float ) dYAxisStart + AxisArrowLength );
			GeneralPath.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			GeneralPath.lineTo(
					( float ) dXZeroValue + AxisArrowLength / 2.0F,
					( float ) dYAxisStart + AxisArrowLength );

			return GeneralPath;
		}

		public void CalculateScaleFactors(
				double dXGraphSpace,
				double dYGraphSpace,
				double[] daXValues,
				double[] daYValues,
				double[] daScaleFactors )
		{
			double dXMaximum = 0.0;
			double dXMinimum = 0.0;
			double dYMaximum = 0.0;
			double dYMinimum = 0.0;

			for ( int i = 0; i < daXValues.length; i++ )
			{
				if ( daXValues[ i ] > dXMaximum )
					dXMaximum = daXValues[ i ];

				if ( daXValues[ i ] < dXMinimum )
					dXMinimum = daXValues[ i ];
			}

			for ( int i = 0; i < daYValues.length; i++ )
			{
				if ( daYValues[ i ] > dYMaximum )
					dYMaximum = daYValues[ i ];

				if ( daYValues[ i ] < dYMinimum )
					dYMinimum = daYValues[ i ];
			}

			double absdXMaximum = Math.abs( dXMaximum );

			if ( absdXMaximum == 0.0 )
				absdXMaximum = 0.001;

			double absdXMinimum = Math.abs( dXMinimum );

			if ( absdXMinimum == 0.0 )
				absdXMinimum = 0.001;

			double absdYMaximum = Math.abs( dYMaximum );

			if ( absdYMaximum == 0.0 )
				absdYMaximum = 0.001;

			double absdYMinimum = Math.abs( dYMinimum );

			if ( absdYMinimum == 0.0 )
				absdYMinimum = 0.001;

			daScaleFactors[ 0 ] = 0.0;
			daScaleFactors[ 1 ] = 0.0;

			if ( ( dXMaximum >= 0.0 && dXMinimum >= 0.0 )
					|| ( dXMaximum <= 0.0 && dXMinimum <= 0.0 ) )
			{
				if ( absdXMaximum >= absdXMinimum )
					daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / absdXMaximum;
				else
					daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / absdXMinimum;
			}
			else
				daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / ( absdXMaximum + absdXMinimum );

			if ( ( dYMaximum >= 0.0 && dYMinimum >= 0.0 )
					|| ( dYMaximum <= 0.0 && dYMinimum <= 0.0 ) )
			{
				if ( absdYMaximum >= absdYMinimum )
					daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / absdYMaximum;
				else
					daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / absdYMinimum;
			}
			else
				daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / ( absdYMaximum + absdYMinimum );
		}


		// iCallPut 1 prices a call, any other value a put
		public double BlackSholes (
				int iCallPut,
				double dPrice,
				double dStrike,
				double dTime,
				double dInterestRate,
				double dCarry,
				double dVolatility )
		{
			double d1 = ( Math.log( dPrice / dStrike ) + ( dCarry + dVolatility * dVolatility / 2 ) * dTime ) /
				( dVolatility * Math.sqrt( dTime ) );

			double d2 = d1 - dVolatility * Math.sqrt( dTime );

			double dPremium;

			if ( iCallPut == 1 )
				dPremium = dPrice * Math.exp( ( dCarry - dInterestRate ) * dTime ) * CND( d1 )
					- dStrike * Math.exp( -dInterestRate * dTime ) * CND( d2 );
			else
				dPremium = dStrike * Math.exp( -dInterestRate * dTime ) * CND( -d2 )
					- dPrice * Math.exp( ( dCarry - dInterestRate ) * dTime ) * CND( -d1 );

			return dPremium;
		}

		// polynomial approximation of the cumulative normal distribution
		public double CND( double dX )
		{
			double pi = Math.PI;
			double dA1 = 0.31938153;
			double dA2 = -0.356563782;
			double dA3 = 1.781477937;
			double dA4 = -1.821255978;
			double dA5 = 1.330274429;
			double l = Math.abs( dX );
			double K = 1.0 / ( 1.0 + 0.2316419 * l );
			double dCND = 1.0 - 1.0 / Math.sqrt( 2 * pi )
				* Math.exp( -l * l / 2.0 ) * ( dA1 * K
						+ dA2 * Math.pow( K, 2 ) + dA3 * Math.pow( K, 3 )
						+ dA4 * Math.pow( K, 4 ) + dA5 * Math.pow( K, 5 ) );

			if ( dX < 0 )
				dCND = 1.0 - dCND;

			return dCND;
		}

	}

}
