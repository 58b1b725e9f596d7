/*
 * Draws a tic-tac-toe board on a member surface and lets the user play against a computer opponent
 * with the mouse. The outer surface owns a TicTacToeGame and forwards each paint to it. It also
 * offers an east-side control panel whose thread has an empty run method. The game keeps each
 * side's marks as a 9-bit mask, one bit per cell, numbered row by row from the top left. A mouse
 * release places the user's mark, and the computer then answers with bestMove; once a game is
 * over, the next release clears the board. Cell rectangles for hit testing are laid out in paint,
 * so clicks map to cells only after a paint has set them.
 */
package Investor.Games;

import Investor.CustomControls;
import Investor.MemberSurface;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TicTacToe extends MemberSurface implements CustomControls
{
	private TicTacToeControls Controls;
	protected TicTacToeGame Game;// Contains logics and certain rules of the Tic-Tac-Toe game  
	public TicTacToe()  //  Standard constructor
		{
		setBackground(Color.white);						// Sets the background color for this component 
		// Controls must exist before GetCustomControls or CustomControlsThread is called, since
		// both use it without a null check.
		Controls= new TicTacToeControls(this);	// Creates TicTacToeControls instance
		// Creating the game also registers it as a mouse listener on this surface, so releases on
		// the surface reach its mouseReleased.
		Game=new TicTacToeGame();																						// Creates TicTacToeGame instance
		}
	public String[] GetCustomControlsConstraints(){return new String[]{"East"};} 	// Defines custom controls placement constraints
	public Component[] GetCustomControls(){return new Component[]{Controls};} 			// Returns a list of the custom controls
	// 0 starts the controls thread, 1 stops it
	public void CustomControlsThread(int iMode) 
		{  
		// Any mode other than 0 or 1 falls through both cases and does nothing.
		switch (iMode)
			{
			case 0:
				Controls.start();	
				break;
			case 1:
				Controls.stop();  	
				break;
			}	
		}
	// In this case draws simple Tic-Tac Toe game
	public void DrawOnMemberSurface(int drawSurfaceWidth,int drawSurfaceHeight,Graphics2D g2DContext)
		{
		// The game stores this size and uses it for later click tests, so a resize only affects
		// hit testing after the next paint.
		Game.paint(drawSurfaceWidth, drawSurfaceHeight, g2DContext); 
		}
	/**
	 * East-side panel; its run method is empty, so start and stop only create, interrupt and
	 * forget a short-lived Thread.
	 */
	static class TicTacToeControls extends JPanel implements ActionListener, ChangeListener, Runnable
		{
		TicTacToe demo;
		Thread thread;
		public TicTacToeControls(TicTacToe demo) 
			{
			this.demo = demo;
			setBackground(Color.gray);
			setLayout(new BorderLayout());
			}
		public void actionPerformed(ActionEvent evt) {}
		public void stateChanged(ChangeEvent event) {}		
		/**
		 * A second start while a thread is recorded is ignored; a new one can start only after
		 * stop has cleared the field.
		 */
		public void start()
			{if (thread != null) return;
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			}
		/**
		 * Interrupts the recorded thread, forgets it and wakes any thread waiting on this panel's
		 * monitor.
		 */
		public synchronized void stop()
			{if (thread != null) thread.interrupt();
			thread = null;
			notifyAll();
			}
		public void run() {}
		}	
	// Contains logics and certain rules of the Tic-Tac-Toe game
    public class TicTacToeGame implements MouseListener
    	{
        /**
         * Computer's marks; bit i set means cell i holds a red cross.
         */
        int white;
        /**
         * User's marks, drawn as blue circles.
         */
        int black;
        /**
         * Flipped at each reset; when true, the new game opens with a random computer mark.
         */
        boolean first = true;
        Image notImage;
        Image crossImage;
        /**
         * Order in which bestMove tries cells: the center 4, then the four corners, then the four
         * edges.
         */
        final int moves[] = {4, 0, 2, 6, 8, 1, 3, 5, 7};
        /**
         * Indexed by a 9-bit mask; an entry is true when that mask contains all three cells of
         * some winning line.
         */
        boolean won[] = new boolean[512];
        /**
         * All nine cell bits set (2^9 - 1), meaning every cell is taken.
         */
        final int DONE = 511;
        /**
         * Codes returned by status, seen from the computer's side: WIN means the white mask holds
         * a line.
         */
        final int OK = 0;
        final int WIN = 1;
        final int LOSE = 2;
        final int STALEMATE = 3;
        /**
         * Last painted surface size; all cell geometry and mark sizes derive from it.
         */
        int miWidth,miHeight;
        /**
         * Cell centers, used to place marks.
         */
        protected Point2D[] maClickRectangleCenterPoints;
        /**
         * Cell top-left corners, used to build the click rectangles.
         */
        protected Point2D[] maClickRectangleLeftUpperCornerPoints;
        public TicTacToeGame()
        	{
            // Each value is a three-cell mask: 7 is cells 0,1,2 (top row), 56 and 448 the other
            // rows, 73, 146 and 292 the columns, and 273 and 84 the two diagonals.
            addWinningLine(7);
            addWinningLine(56);
            addWinningLine(448);
            addWinningLine(73);
            addWinningLine(146);
            addWinningLine(292);
            addWinningLine(273);
            addWinningLine(84);
            maClickRectangleCenterPoints=new Point2D[9];
            // Each point is created once here; paint later moves it in place with setLocation.
            for (int i=0;i<maClickRectangleCenterPoints.length;i++)maClickRectangleCenterPoints[i]=new Point2D.Double();
            maClickRectangleLeftUpperCornerPoints=new Point2D[9];
            for (int i=0;i<maClickRectangleLeftUpperCornerPoints.length;i++)maClickRectangleLeftUpperCornerPoints[i]=new Point2D.Double();
            // This call resolves to the enclosing TicTacToe surface, since this class declares no
            // such method.
            addMouseListener(this);
        	}
        public void paint(int drawSurfaceWidth,int drawSurfaceHeight,Graphics2D g2DContext)
        	{
        	miWidth=drawSurfaceWidth;
        	miHeight=drawSurfaceHeight;
            g2DContext.setColor(Color.black);
            // Integer division: on a 300-pixel-wide surface the vertical lines fall at x=100 and
            // x=200, and any leftover pixels go to the last column.
            int thirdOfWidth=miWidth/3;
            int thirdOfHeight=miHeight/3;
            g2DContext.drawLine(thirdOfWidth, 0, thirdOfWidth, miHeight);
            g2DContext.drawLine(2*thirdOfWidth, 0, 2* thirdOfWidth, miHeight);
            g2DContext.drawLine(0, thirdOfHeight, miWidth, thirdOfHeight);
            g2DContext.drawLine(0, 2*thirdOfHeight, miWidth, 2*thirdOfHeight);
            // Index = column + 3*row, the same numbering the bit masks use.
            maClickRectangleLeftUpperCornerPoints[0].setLocation(0,0);
            maClickRectangleLeftUpperCornerPoints[1].setLocation(miWidth/3,0);
            maClickRectangleLeftUpperCornerPoints[2].setLocation(2*miWidth/3,0);
            maClickRectangleLeftUpperCornerPoints[3].setLocation(0,miHeight/3);
            maClickRectangleLeftUpperCornerPoints[4].setLocation(miWidth/3,miHeight/3);
            maClickRectangleLeftUpperCornerPoints[5].setLocation(2*miWidth/3,miHeight/3);
            maClickRectangleLeftUpperCornerPoints[6].setLocation(0,2*miHeight/3);
            maClickRectangleLeftUpperCornerPoints[7].setLocation(miWidth/3,2*miHeight/3);
            maClickRectangleLeftUpperCornerPoints[8].setLocation(2*miWidth/3,2*miHeight/3);
            // Centers sit at odd sixths of the size; for 300x300 they fall at 50, 150 and 250 on
            // each axis.
            maClickRectangleCenterPoints[0].setLocation(miWidth/6,miHeight/6);
            maClickRectangleCenterPoints[1].setLocation(miWidth/2,miHeight/6);
            maClickRectangleCenterPoints[2].setLocation((miWidth/2)+(miWidth/3),miHeight/6);
            maClickRectangleCenterPoints[3].setLocation(miWidth/6,miHeight/2);
            maClickRectangleCenterPoints[4].setLocation(miWidth/2,miHeight/2);
            maClickRectangleCenterPoints[5].setLocation(miWidth/2+miWidth/3,miHeight/2);
            maClickRectangleCenterPoints[6].setLocation(miWidth/6,(miHeight/2)+(miHeight/3));
            maClickRectangleCenterPoints[7].setLocation(miWidth/2,(miHeight/2)+(miHeight/3));
            maClickRectangleCenterPoints[8].setLocation(miWidth/2+miWidth/3,(miHeight/2)+(miHeight/3));
            // i advances in the same row-major order as x+y*3, so bit i and center x+y*3 describe
            // the same cell.
            int i = 0;
            for (int y = 0; y < 3; ++y)
            	for (int x = 0; x < 3; ++x, ++i)
            		if ((white & 1 << i) != 0)
            			{
            			g2DContext.setPaint(Color.red);
            			g2DContext.setStroke(new BasicStroke(7.0f));
            			// Each arm spans a tenth of the size on each side of the center; on
            			// 300x300, cell 4 gets lines (120,120)-(180,180) and (180,120)-(120,180).
            			g2DContext.drawLine((int)maClickRectangleCenterPoints[x+y*3].getX()-(miWidth/10),(int)maClickRectangleCenterPoints[x+y*3].getY()-(miHeight/10),(int)maClickRectangleCenterPoints[x+y*3].getX()+(miWidth/10),(int)maClickRectangleCenterPoints[x+y*3].getY()+(miHeight/10));
            			g2DContext.drawLine((int)maClickRectangleCenterPoints[x+y*3].getX()+(miWidth/10),(int)maClickRectangleCenterPoints[x+y*3].getY()-(miHeight/10),(int)maClickRectangleCenterPoints[x+y*3].getX()-(miWidth/10),(int)maClickRectangleCenterPoints[x+y*3].getY()+(miHeight/10));
            			}
            		else if ((black & 1 << i) != 0)
            			{
            			g2DContext.setPaint(Color.blue);
            			g2DContext.setStroke(new BasicStroke(7.0f));
            			g2DContext.draw(getCircleMark(maClickRectangleCenterPoints[x+y*3]));
            			}
        	}
        void addWinningLine(int line)
        	{////Only internal use
            for (int b = 0; b < DONE; ++b)if ((b & line) == line)won[b] = true;
        	}
        
        /**
         * Returns at once any free cell, tried in moves order, that completes a computer line.
         * Otherwise it keeps as alt the first free cell after which the opponent has no single
         * free cell completing their line. If there is no such cell, it takes the first free cell
         * in moves order, or -1 when none is free. Example: with theirs on cells 0 and 1, cell 4
         * is rejected because cell 2 would finish their top row, and cell 2 becomes alt.
         */
        int bestMove(int mine, int theirs)
        	{////Only internal use
            int alt = -1;
            // find a winning move.
            for (int i = 0; i < 9; ++i)
            	{
                int move = moves[i];
                if ((mine & (1 << move)) != 0) continue;	
                if ((theirs & (1 << move)) != 0) continue;
                //	Found a possible move. If it's a winner, take it
                if (won[mine | 1 << move]) return move;
                // not, but hold it as alternate
                boolean any = false;
                for (int b = 0; b < 9; ++b)
                	{
                    // Cells taken by the candidate move or earlier computer marks can't be the
                    // opponent's next move.
                    if (((mine | 1 << move) & 1 << b) != 0) continue;
                    if ((theirs & 1 << b) != 0) continue;
                    if (won[theirs | 1 << b])////  theirs wins on their next move if I don't make mine
                    	{
                    	any = true;
                    	break;
                    	}
                	}
                // Only the first safe candidate is kept; later ones are still scanned for an
                // immediate win.
                if (!any && alt == -1) alt = move; ////  take the first one if they don't have a winning move
            	}
            if (alt != -1) return alt;
            // return any legal move
            for (int i = 0; i < 9; ++i)
            	{
                int move = moves[i];
                if ((mine & (1 << move)) != 0) continue;
                if ((theirs & (1 << move)) != 0) continue;
                return move;
            	}
            return -1;
        	}
    
    /**
     * Places the user's mark in iCell; an out-of-range or occupied cell returns false and leaves
     * both masks unchanged.
     */
    boolean yourMove(int iCell)
		{
		if (iCell >= 0 && iCell <= 8)
			{
            if (((black | white) & (1 << iCell)) != 0)
				return false;
        	black |= 1 << iCell;
        	return true;
			}
		return false;
		}

    
    /**
     * Fails only on a full board; otherwise a free cell exists, so bestMove returns a cell from 0
     * to 8.
     */
    boolean myMove()
		{
		if ((black | white) == DONE) return false;
		int move = bestMove(white,black);
		white |= 1 << move;
		return true;
		}
        
		/**
		 * The computer's line is checked first, then the user's; a full board with no line gives
		 * STALEMATE.
		 */
		int status()
			{
			if (won[white]) return WIN;
        
			else
				if (won[black])	return LOSE;
        
			else
				if ((black | white) == DONE) return STALEMATE;
            
			else return OK;
			}
    /**
	 * Returns the circle of a player's mark centred at the given point.
	 * @return Ellipse of the mark.
	 */
    protected Shape getCircleMark(Point2D aPoint)
    	{return new Ellipse2D.Double(aPoint.getX()-miWidth/8,aPoint.getY()-miHeight/8,miWidth/4,miHeight/4);}
    /**
     * Cell rectangle a third of the surface in each dimension; on 300x300 the corner (100,0) gives
     * x from 100 to 200 and y from 0 to 100.
     */
    protected Shape getCellRectangle(Point2D aPoint)
		{return new Rectangle2D.Float((float)aPoint.getX(),(float)aPoint.getY(),(float)miWidth/3,(float)miHeight/3);}
    /**
     * Only mouseReleased reacts; the other listener methods are empty.
     */
    public void mouseClicked(MouseEvent evt){}
    public void mouseEntered(MouseEvent evt){}
    public void mouseExited(MouseEvent evt){}
    public void mousePressed(MouseEvent evt){}
    public void mouseReleased(MouseEvent evt)
		{
		int clickPoint=0;
		// The first cell rectangle that contains the release point wins.
		for(int i=0;i<maClickRectangleLeftUpperCornerPoints.length;i++)
			{
			Shape clickedArea=getCellRectangle(maClickRectangleLeftUpperCornerPoints[i]);
			if(clickedArea.contains(evt.getPoint()))
				{
				clickPoint=i;
				break;
				}
			}
		// When the previous game is over, this click only starts a new game and places no user
		// mark.
		switch(status())
			{
			case STALEMATE:
			case LOSE:
			case WIN:
				black=0;
				white=0;
				// Math.random()*9 truncates to a cell from 0 to 8.
				if(first)white |= 1 << (int) (Math.random() * 9);
				// The first game is opened by the user, because first starts true and is only
				// consulted at a reset; the computer then opens every other new game.
				first=!first;
				TicTacToe.this.repaint();
				break;
			default:
				// A click on an occupied cell is ignored, and the computer does not move either.
				if(yourMove(clickPoint))
					{
					TicTacToe.this.repaint();
					// Checks again after the user's mark, so the computer makes no move once the
					// user has a line or the board is full.
					switch (status())
						{
						case STALEMATE:
						case LOSE:
						case WIN:
							break;
						default:
							if (myMove())TicTacToe.this.repaint();
							break;
						}
					}
				break;
			}
    	}
		}
    }
