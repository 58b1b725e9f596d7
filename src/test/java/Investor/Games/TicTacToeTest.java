package Investor.Games;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TicTacToeTest {
	TicTacToe ticTacToe = new TicTacToe();
	/**
	 * Cells 0 to 8 are bits of black (yours) and white (the computer's).
	 */
	TicTacToe.TicTacToeGame game = ticTacToe.Game;

	/**
	 * Presses each cell's centre in the order given.
	 */
	void Click(int... iaCells) {
		for (int iCell : iaCells) {Press(ticTacToe, game.maClickRectangleCenterPoints[iCell]);}
	}

	@Test
	void YourRowOfThreeWinsAndTheComputerAnswersEachMove() {
		Build(ticTacToe);
		Click(0);
		assertEquals(1 << 0, game.black);
		assertEquals(1 << 4, game.white); // the computer takes the centre
		Click(8, 6, 3); // a fork the computer can block only once
		assertEquals(game.LOSE, game.status()); // the computer lost: 0, 3, 6 are yours
		assertEquals(3, Integer.bitCount(game.white));
		Click(4); // the next click starts a new game, the computer moving first
		assertEquals(0, game.black);
		assertEquals(1, Integer.bitCount(game.white));
	}

	@Test
	void ComputersRowOfThreeWins() {
		Build(ticTacToe);
		// After your 0 and 1 the computer completes 2, 4, 6.
		Click(0, 1, 8);
		assertEquals(game.WIN, game.status());
		assertEquals((1 << 2) | (1 << 4) | (1 << 6), game.white);
	}
}
