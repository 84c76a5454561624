package ad.splash;

import java.util.Random;

public class LevelData {

	static final char[] LETTERS = new char[] { 
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 
		'h', 'i', 'j', 'k', 'l', 'm', 'n', 
		'o', 'p', 'q', 'r', 's', 't', 'u', 
		'v', 'w', 'x', 'y', 'z'};


	private int[][] board;
	private int[][] originalBoard;
	private int[][] backup;

	private int level;

	private int rows = 8, cols = 8, limit = 60, cursorRow = 0, cursorCol = 0, tilesLeft;
	private int score, bonus, levelIndex = 0;
	private int pendingB = 0, factorA = 1, factorB = 1, 
			penalty = 10, moves = 0;
	private int mode = 0, stepCount = 0;

	private int count = 0, pendingE = 0, hintCount = 0;

	private int pendingA = 0, factorC = 1, factorD = 1, pendingC = 0, pendingD = 0;

	private boolean solved = false, ready = true, failed = false, generated = false, won = false, locked = false;

	private boolean timeAdded = false;

	private int bombCount = 0, findCount = 0, refreshCount = 0;

	int template[][] = new int[][] 
			{{0,0,0,0,0,0,0,0},
			 {0,0,0,1,3,0,0,0},
			 {0,0,0,2,2,0,0,0},
			 {0,0,0,4,1,0,0,0},
			 {0,0,0,9,3,0,0,0},
			 {0,0,0,6,9,0,0,0},
			 {0,0,0,5,4,0,0,0},
			 {0,0,0,0,0,0,0,0}};
	
	
	
	public int getScore() {
		return score;
	}

	/**
	 * The grid gets a one-cell border that stays 0, so path search can route around the outside.
	 * The first index is sized by rows. tilesLeft starts at rows*cols, which is 64 for 8x8.
	 */
	public void allocate() {
		tilesLeft = rows * cols;
		board = new int[rows + 2][cols + 2];
		for (int i = 1; i < board.length - 1; ++i) {
			for (int j = 1; j < board[0].length - 1; ++j) {
				board[i][j] = 0;
			}
		}
		backup = new int[rows + 2][cols + 2]; 
		for (int i = 1; i < backup.length - 1; ++i) {
			for (int j = 1; j < backup[0].length - 1; ++j) {
				backup[i][j] = 0;
			}
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isOrientationSet() {
		return mode != 0;
	}

	public boolean isTimeAdded() {
		return timeAdded;
	}

	/**
	 * The stage's three counts that GameScreen.saveMap stores, in the order SaveManager reads
	 * them.
	 */
	public void setBomb(int count) {
		bombCount = count;
	}

	public void setFind(int count) {
		findCount = count;
	}

	public void setRefresh(int count) {
		refreshCount = count;
	}

	public int getBomb() {
		return bombCount;
	}

	public int getFind() {
		return findCount;
	}

	public int getRefresh() {
		return refreshCount;
	}

	public boolean isWon() {
		return won;
	}

	/**
	 * Subtracts and returns true once tilesLeft reaches 0; tilesLeft can go negative.
	 */
	public boolean removeTiles(int i) {
		tilesLeft-=i;
		return (tilesLeft<=0);
	}

	public int[][] getBoard() {
		return board;
	}


	Random random = new Random();

	public int getMoves() {
		return moves;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isFailed() {
		return failed;
	}

	public int[][] getOriginalBoard() {
		return originalBoard;
	}

	public int getBonus() {
		return bonus;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	/**
	 * Replaces originalBoard with a copy of board's interior, leaving the border 0, and returns true
	 * if any interior cell is 0.
	 */
	public boolean copyAndCheckEmpty() {
		boolean answer = false;
		originalBoard = new int[board.length][board[0].length];
		for (int i = 1; i < board.length - 1; ++i) {
			for (int j = 1; j < board[0].length - 1; ++j) {
				originalBoard[i][j] = board[i][j];
				answer = originalBoard[i][j]==0 && !answer?true:answer;
			}
		}
			return answer;
	}

	/**
	 * Replaces board with a fresh all-zero grid; arrays handed out earlier are no longer the
	 * model's.
	 */
	public int[][] createBoard() {
		board = new int[rows + 2][cols + 2];
		return board;
	}

	public int getRows() {
		return rows;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public boolean isCleared() {
		return tilesLeft <= 0;
	}

	public int[][] createOriginalBoard() {
		originalBoard = new int[rows + 2][cols + 2];
		return originalBoard;
	}

	public int getCols() {
		return cols;
	}

	public void setRows(int rows) {
		this.rows  = rows;
	}
	public int getLimit() {
		return limit;
	}
	public void setCols(int cols) {
		this.cols  = cols;
	}
	public int getCount() {
		return count;
	}
	public void setMode(int mode){
		this.mode = mode;
	}

	public int getMode(){
		return mode;
	}

	public void setTilesLeft(int tilesLeft) {
		this.tilesLeft = tilesLeft;
	}

	public int getLevel() {
		return level;
	}

	public int getTilesLeft() {
		return tilesLeft;
	}

	/**
	 * Needs originalBoard to be set first. Example: 64 tiles give 84, and 6 tiles give 26, which is
	 * raised to 30. A random 0..9 is then added, and a level of 31 or more adds another 30 plus
	 * 0..9, so results vary per call.
	 */
	public int estimateDifficulty() {
		
		int count = 0;		
		int diff = 20;
		
		for(int h = originalBoard.length - 1; h >= 0; h--) {
			for(int w = 0; w < originalBoard[0].length; w++) {
				if(originalBoard[h][w] > 0) {
					count++;
				}
			}
		}
		
		diff+= count;
		diff = diff < 30?30:diff;
		
		
		
		diff += random.nextInt(10);
		
		if(level >= 31) {
			diff += random.nextInt(10);
			diff += 30;
		}

		return diff;
	}
	
	
}
