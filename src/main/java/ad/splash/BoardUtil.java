/*
 * Static board logic for a tile-matching grid held as int cells, where 0 means empty and
 * LevelData.allocate leaves a one-cell ring of zeros around the playable interior. findPath and
 * its helpers build routes of pooled Cell objects with at most two turns. They share static reach
 * arrays and a candidate list, so calls must run one at a time. The slide methods compact Tile
 * actors along rows or columns, with swapTiles keeping the int board and each actor's row, col and
 * coordinates in step. applyMove picks a slide or a mix of slides from the level's mode, and
 * shuffleBoard and scramble reorder values randomly.
 */
package ad.splash;

import java.util.ArrayList;
import java.util.Random;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;

public class BoardUtil {

	/**
	 * Shared by shuffleBoard and scramble; it is unseeded, so orders differ from run to run.
	 */
	private static Random random = new Random();
	public static int stepOne = 31;
	public static int stepTwo = 32;
	public static int stepThree = 33;
	public static int stepFour = 34;
	public static int stepDefault = 30;
	/**
	 * Cleared by applyMove and set by swapTiles and scramble, so after applyMove it tells whether
	 * that call moved any tile.
	 */
	public static boolean moving = false;
	static int counter = 0;
	/**
	 * Path cells come from this pool.
	 */
	private static Pool<Cell> pointPool = new Pool<Cell>(
			1200) {
		protected Cell create() {
			return new Cell();
		}

		// Pool calls newObject only when no freed cell is waiting; the 1200 is the initial
		// capacity of the free list, not a cap.
		@Override
		protected Cell newObject() {
			return create();
		}
	};

	public static int pieceTemplate[][] = {{0,0,0,0,0,0},{0,3,3,0,0,0},{0,0,0,0,0,0},{0,4,0,0,0,0},{0,4,0,0,0,0},{0,0,0,0,0,0}};
	public static void warmPool() {
		for (int i = 0; i < 200; i++) {
			pointPool.free(pointPool.obtain());
		}
	}
	
	/**
	 * Returns every cell to the pool and empties the list, so no other list may keep those cells,
	 * since the pool hands them out again with new coordinates.
	 */
	public static void releasePoints(ArrayList<Cell> scratchPath) {
		for (int i = 0; i < scratchPath.size(); i++) {
			pointPool.free(scratchPath.get(i));
		}
		scratchPath.clear();
	}
	
	private static void addPoint(ArrayList<Cell> scratchPath, int row, int col) {
		Cell p = pointPool.obtain();
		p.row = row;
		p.col = col;
		scratchPath.add(p);
	}
	
	/**
	 * Frees the old cells of points, then moves the cells of scratchPath across without freeing
	 * them, so ownership passes over and no cell ends up in both lists.
	 */
	private static void replacePoints(ArrayList<Cell> points,
			ArrayList<Cell> scratchPath) {
		
		releasePoints(points);
		
		for (int i = 0; i < scratchPath.size(); i++) {
			points.add(scratchPath.get(i));
		}
		scratchPath.clear();
	}
	private static Tile findTile(
			Group tileLayer,
			int row,
			int col) {

		// Scans children in order and stops at the first matching row and col; every child is cast
		// to Tile, so the layer must hold nothing else.
		SnapshotArray<Actor> actors = tileLayer.getChildren();
		Tile other = null;
		for (int i = 0; i < actors.size; ++i) {

			other = (Tile) actors.get(i);

			if (other.getRow() == row && other.getCol() == col) {
				break;
			}
		}
		return other;
	}

	/**
	 * Modes 1 to 10 choose a slide, and any other mode, 0 included, leaves the board alone.
	 * Passing -1 for both bounds makes a slide cover the whole interior.
	 */
	public static void applyMove(Group tileLayer, LevelData model) {
		moving = false;
		int[][] board = model.getBoard();
		switch (model.getMode()) {
		
		case 1:
			slideTiles(tileLayer, board, -1, -1);
			break;
			
		case 2:
			slideColumn(tileLayer, board, -1, -1);
			break;
			
		case 3:
			slideTilesReverse(tileLayer, board, -1, -1);
			break;
			
		case 4:
			slideRowDown(tileLayer, board, -1, -1);
			break;
			
		case 5:
			pushColumns(tileLayer, board);
			break;
			
		case 6:
			pushRows(tileLayer, board);
			break;
			
		case 7:
			pushOutward(tileLayer, board);
			break;
			
		case 8:
			pullInward(tileLayer, board);
			break;
			
		case 9:
			pullToCentre(tileLayer, board);
			break;
			
		case 10:
			pushToCorners(tileLayer, board);
			break;
			
		default:
			break;
		}
	}

	public static void pushOutward(Group tileLayer, int[][] board) {
		int width = board[0].length;
		
		// Example: width 10 gives interior columns 1..8 and (10-1)/2 = 4, so columns 1..4 compact
		// toward column 1 and columns 8 down to 5 compact toward column 8.
		slideTiles(tileLayer, board, 1, (width-1)/2);
		slideTilesReverse(tileLayer, board, width-2, (width-1)/2+1);
	}

	public static void slideTiles(Group tileLayer, int[][] board, int sCol, int eCol) {
		int height = board.length;
		int width = board[0].length;
		int startCol = sCol==-1?1:sCol;
		int endCol = eCol==-1?width-2:eCol;
		boolean pushed = false;
		
		for (int row = 1; row < height -1; ++row) {
			
			Tile emptyTile = null;
			Tile filledTile = null;
			
			// Remembers the first gap, and at the next filled cell swaps that tile into the gap
			// and stops the scan.
			for (int col = startCol; col <= endCol; ++col) {
				if (board[row][col] != 0 && emptyTile != null) {
					filledTile = findTile(tileLayer, row, col);
					swapTiles(emptyTile, filledTile, board);
					pushed = true;
					break;
				} else if (board[row][col] == 0 && emptyTile == null) {
					emptyTile = findTile(tileLayer, row, col);
				}
			}
			if(pushed) {
				pushed = false;
				// row-- cancels the loop's ++row, so the row is rescanned after each single swap
				// until no filled cell follows a gap. Example: 0,5,0,7 becomes 5,0,0,7, then
				// 5,7,0,0.
				row--;
				continue;
			}
		}
	}

	/**
	 * Position and cell are read from emptyTile before copyFrom overwrites them, so filledTile can
	 * be sent to the gap's old place.
	 */
	public static void swapTiles(Tile emptyTile, Tile filledTile, int[][] board) {
		moving = true;
		float x = emptyTile.getX();
		float y = emptyTile.getY(); 
		int row = emptyTile.getRow();
		int col = emptyTile.getCol();

		int tmp = board[row][col];

		board[row][col] = board[filledTile.getRow()][filledTile.getCol()];
		emptyTile.copyFrom(filledTile, true);
		// Must come before moveTo, which changes the row and col this line reads from filledTile.
		board[filledTile.getRow()][filledTile.getCol()] = tmp;
		filledTile.moveTo(x, y, row, col, true);
	}
	
	/**
	 * Also resets the row-indexed arrays reachedC and reachedD.
	 */
	private static void clearRow(int[] reached) {
		
		for (int i = 0; i < reached.length; ++i) {
			reached[i] = 0;
		}
	}

	/**
	 * Source cells come from the interior only: height 10 gives nextInt(8)+1, that is rows 1..8.
	 * Pairs that involve a 0 are skipped, so gaps stay in place and each value keeps its count.
	 * Only the int board changes, and no Tile actor is moved.
	 */
	public static void shuffleBoard(int[][] board) {

		int height = board.length;
		int width = board[0].length;

		for (int row = 1; row < height - 1; ++row) {
			for (int col = 1; col < width - 1; ++col) {
				int srcrow = random.nextInt(height - 2) + 1;
				int srccol = random.nextInt(width - 2) + 1;

				if (board[row][col] == 0 || board[srcrow][srccol] == 0) {
					continue;
				}
				int temp = board[row][col];
				board[row][col] = board[srcrow][srccol];
				board[srcrow][srccol] = temp;
			}
		}
	}

	/**
	 * Appends column col from srcRow to dstRow, both ends included. Only the ends may hold a
	 * tile. A tile between them frees the whole list, earlier legs too, so an empty list means the
	 * route failed. Equal rows add nothing.
	 */
	private static void collectVerticalPath(int[][] board, ArrayList<Cell> scratchPath, int srcRow, int col, int dstRow) {

		if (srcRow > dstRow) {

			for (int r = srcRow; r >= dstRow; --r) {

				if (board[r][col] > 0 && 
						r != srcRow && 
						r != dstRow) {
					
					releasePoints(scratchPath);
					return;
				}
				addPoint(scratchPath, r, col);
			}
		}

		if (srcRow < dstRow) {

			for (int r = srcRow; r <= dstRow; ++r) {

				if (board[r][col] > 0 && 
						r != srcRow && 
						r != dstRow) {
					
					releasePoints(scratchPath);
					return;
				}
				addPoint(scratchPath, r, col);
			}
		}
	}

	/**
	 * The route is vertical, then horizontal along midRow, then vertical. Corner cells are added
	 * by both legs, so list sizes count each corner twice.
	 */
	private static void collectPathSegments(int[][] board, ArrayList<Cell> scratchPath, int srcRow, int srcCol,  
			int dstRow, int dstCol, int midRow) {

		collectVerticalPath(board, scratchPath, srcRow, srcCol, midRow);

		if (!scratchPath.isEmpty()) {

			collectHorizontalPath(board, scratchPath, midRow, srcCol, dstCol);

			if (!scratchPath.isEmpty()) {

				collectVerticalPath(board, scratchPath, midRow, dstCol, dstRow);
				if (!scratchPath.isEmpty()) return;
			}
		}
	}

	// Looks for a connection between two equal cells with at most two turns.
	public static void findPath(int[][] board, ArrayList<Cell> scratchPath, int srcrow, int srccol, int dstrow, int dstcol,
			boolean minimum) {

		// Shares the static reached arrays and candidate, so calls must not overlap. scratchPath should
		// arrive empty, because a failed straight leg frees everything in it.
		int h = board.length;
		int w = board[0].length;

		// Returns with scratchPath untouched when the values differ, either end is empty, or both
		// ends are the same cell. Only the source is range-checked against h and w.
		if (srcrow >= h || srccol >= w ||
				board[srcrow][srccol] != board[dstrow][dstcol] || board[srcrow][srccol] == 0 || board[dstrow][dstcol] == 0 ||
				(srcrow == dstrow && srccol == dstcol)) {

			return;
		}
		
		// A shared row or column is tried as a straight route first. On failure the list is empty
		// again, and the turning routes follow.
		if (srcrow == dstrow) {
			
			collectHorizontalPath(board, scratchPath, srcrow, srccol, dstcol);
			if (!scratchPath.isEmpty()) return;
		}
		
		if (srccol == dstcol) {
			
			collectVerticalPath(board, scratchPath, srcrow, srccol, dstrow);
			if (!scratchPath.isEmpty()) return;
		}

		// reachedA marks the columns the source reaches along its own row through zeros, and
		// reachedB does the same for the target. A column marked in both has empty corner cells,
		// which the leg helpers rely on because they never test a leg's end cells.
		clearRow(reachedA);
		markRow(board, reachedA, srcrow, srccol);

		clearRow(reachedB);
		markRow(board, reachedB, dstrow, dstcol);

		releasePoints(candidate);
		
		int shortestSize = -1;
		for (int c = 0; c < w; ++c) {

			if (reachedA[c] == 1 && reachedA[c] == reachedB[c]) {

				releasePoints(candidate);
				// When c equals srccol the first leg adds nothing, so the list stays empty and
				// that column yields no route.
				collectSegmentsAlt(board, candidate, srcrow, srccol, dstrow, dstcol, c);

				if (!candidate.isEmpty()) {

					if (!minimum) {

						replacePoints(scratchPath, candidate);
						return;
					} else {

						// With minimum set, a strictly smaller list replaces the kept one, so ties
						// go to the earlier column. shortestSize carries over into the row phase
						// below.
						if (shortestSize == -1 || shortestSize > candidate.size()) {

							shortestSize = candidate.size();
							replacePoints(scratchPath, candidate);
						}
					}
				}
			}
		}

		clearRow(reachedC);
		// The same search turned sideways: rows each end reaches along its column, then vertical,
		// horizontal and vertical legs along a shared row.
		markColumn(board, reachedC, srcrow, srccol);

		clearRow(reachedD);
		markColumn(board, reachedD, dstrow, dstcol);

		for (int r = 0; r < h; ++r) {

			if (reachedC[r] == 1 && reachedC[r] == reachedD[r]) {

				releasePoints(candidate);

				// Example: source (3,2) and target (3,5), blocked by a tile at (3,3), with both
				// columns clear up to ring row 0. The route runs 4 cells up, 4 along row 0 and 4
				// down, 12 entries with both corners counted twice.
				collectPathSegments(board, candidate, srcrow, srccol, dstrow, dstcol, r);

				if (!candidate.isEmpty()) {

					if (!minimum) {

						replacePoints(scratchPath, candidate);
						return;
					} else {

						if (shortestSize == -1 || shortestSize > candidate.size()) {

							shortestSize = candidate.size();
							replacePoints(scratchPath, candidate);
						}
					}
				}
			}
		}
	}



	/**
	 * reachedA and reachedB are indexed by column, reachedC and reachedD by row, so a board more
	 * than 30 cells wide or tall would run past their ends.
	 */
	private static int[] reachedA = new int[30];
	private static int[] reachedB = new int[30];
	private static int[] reachedC = new int[30];
	private static int[] reachedD = new int[30];

	/**
	 * Holds the route under test. Its cells either move to the caller's list through replacePoints
	 * or go back to the pool.
	 */
	private static ArrayList<Cell> candidate = new ArrayList<Cell>();

	/**
	 * Tries targets in row-major order, from column 1 of the source's row onward, and stores the
	 * first one findPath connects in dst. Because minimum is true, the route kept is the shortest
	 * one to that target.
	 */
	private static void findPathFrom(int[][] board, ArrayList<Cell> points, int row, int col, Cell dst) {
		for (int r = row; r < board.length -1; ++r) {
			for (int c = 1; c < board[0].length -1; ++c) {
				findPath(board, points, row, col, r, c, true);
				if (!points.isEmpty()) {
					dst.row = r;
					dst.col = c;
					return;
				}
			}
		}
	}

	/**
	 * Takes non-empty cells in row-major order as sources, and the first with any route fills src,
	 * dst and points. When no pair connects, src and dst keep their values and points ends empty.
	 */
	public static void findFirstPath(int[][] board, 
			ArrayList<Cell> points,
			Cell src, 
			Cell dst) {

		for (int r = 1; r < board.length - 1; ++r) {
			for (int c = 1; c < board[0].length - 1; ++c) {

				if (board[r][c] != 0) {
					findPathFrom(board, points, r, c, dst);

					if (!points.isEmpty()) { 
						src.row = r;
						src.col = c;
						return;
					}
				}	
			}
		}
	}

	private static void markRow(int[][] board, int[] reached, int row, int col) {

		int width = board[0].length;

		// Marks col itself, then spreads right and left through zeros, stopping before the first
		// filled cell. Border columns 0 and width-1 can be marked, so routes may pass around the
		// outside.
		reached[col] = 1;

		// To the right
		for (int c = col + 1; c < width; ++c) {

			if (board[row][c] != 0) 
				break;

			reached[c] = 1;
		}

		// To the left
		for (int c = col - 1; c >= 0; --c) {

			if (board[row][c] != 0) 
				break;

			reached[c] = 1;
		}
	}

	public static boolean hasAdjacentPair(
			int[][] board) {

		for (int r = 1; r < board.length -1; ++r) {
			// c stops at width-3, so c+1 stays in the interior. Zeros are compared like any value,
			// so two side-by-side gaps also return true.
			for (int c = 1; c < board[0].length -2; ++c) {

				if (board[r][c] == board[r][c+1]) {
					return true;
				}
			}
		}
		return false;
	}

	public static void pullInward(Group tileLayer, int[][] board) {
		int width = board[0].length;
		
		// Columns (width-1)/2 down to 1 compact toward column (width-1)/2, and the rest compact
		// toward the next column, gathering each row at its middle.
		slideTilesReverse(tileLayer, board, (width-1)/2, 1);
		slideTiles(tileLayer, board, (width-1)/2+1, width-2);
	}

	/**
	 * Compacts each row toward startCol, scanning from it toward endCol. The scan goes on after a
	 * swap: emptyTile now sits at the swapped cell, so each later filled cell shifts one step into
	 * it. row++ then rescans the row.
	 */
	public static void slideTilesReverse(Group tileLayer, int[][] board, int sCol, int eCol) {
		int height = board.length;
		int width = board[0].length;
		int startCol = sCol==-1?width-2:sCol;
		int endCol = eCol==-1?1:eCol;
		boolean pushed = false;
		
		for (int row = height -2; row > 0; --row) {
			Tile emptyTile = null;
			Tile filledTile = null;
			for (int col = startCol; col >= endCol; --col) {
				if (board[row][col] != 0 && emptyTile != null) {
					filledTile = findTile(tileLayer, row, col);
					swapTiles(emptyTile, filledTile, board);
					pushed = true;
				} else if (board[row][col] == 0 && emptyTile == null) {
					emptyTile = findTile(tileLayer, row, col);
				}
			}
			if(pushed) {
				pushed = false;
				row++;
				continue;
			}
		}
	}

	/**
	 * Horizontal counterpart of collectVerticalPath, running along the given row.
	 */
	private static void collectHorizontalPath(int[][] board, ArrayList<Cell> scratchPath, int row, int srcCol, int dstCol) {

		if (srcCol > dstCol) {

			for (int c = srcCol; c >= dstCol; --c) {

				if (board[row][c] > 0 && c != srcCol && 
						c != dstCol) {

					releasePoints(scratchPath);
					return;
				}
				addPoint(scratchPath, row, c);
			}
		}

		if (srcCol < dstCol) {

			for (int c = srcCol; c <= dstCol; ++c) {

				if (board[row][c] > 0 && c != srcCol && 
						c != dstCol) {

					releasePoints(scratchPath);
					return;
				}
				addPoint(scratchPath, row, c);
			}
		}
	}

	/**
	 * The route is horizontal to midCol, then vertical, then horizontal to the target.
	 */
	private static void collectSegmentsAlt(int[][] board, ArrayList<Cell> scratchPath, 
			int srcrow, int srccol, int dstrow, int dstcol, int midCol) {

		collectHorizontalPath(board, scratchPath, srcrow, srccol, midCol);

		if (!scratchPath.isEmpty()) {

			collectVerticalPath(board, scratchPath, srcrow, midCol, dstrow);

			if (!scratchPath.isEmpty()) {

				collectHorizontalPath(board, scratchPath, dstrow, midCol, dstcol);
				if (!scratchPath.isEmpty()) return;
			}
		}
	}

	private static void markColumn(int[][] board, int[] reached, int row, int col) {

		int height = board.length;

		reached[row] = 1;

		for (int r = row + 1; r < height; ++r) {
			if (board[r][col] != 0) break;
			reached[r] = 1;
		}

		for (int r = row - 1; r >= 0; --r) {
			if (board[r][col] != 0) break;
			reached[r] = 1;
		}
	}

	public static void pushColumns(Group tileLayer, int[][] board) {
		int height = board.length;
		
		// Rows 1..(height-1)/2 compact toward row 1, and the rows after them compact toward row
		// height-2, splitting each column apart at its middle.
		slideRowDown(tileLayer, board, 1, (height-1)/2);
		slideColumn(tileLayer, board, (height-1)/2+1, height-2);
	}

	public static void slideColumn(Group tileLayer, int[][] board, int sRow, int eRow) {
		int height = board.length;
		int width = board[0].length;
		int startRow = sRow==-1?height-2:sRow;
		int endRow = eRow==-1?1:eRow;
		int tmp = 0;
		// The bounds are put in order, so startRow is the larger and endRow the smaller whichever
		// way they were passed. Example: (1, 4) becomes a scan from 4 down to 1, compacting toward
		// row 4.
		if(startRow > endRow) {
			tmp=startRow;
		} else {
			tmp=endRow;
		}
		if(startRow < endRow) {
			endRow=startRow;
		}
		startRow = tmp;
		boolean pushed = false;
		for (int col = width -2; col > 0; --col) {
			Tile emptyTile = null;
			Tile filledTile = null;
			for (int row = startRow; row >= endRow; --row) {
				if (board[row][col] != 0 && emptyTile != null) {
					filledTile = findTile(tileLayer, row, col);
					swapTiles(emptyTile, filledTile, board);
					pushed = true;
				} else if (board[row][col] == 0 && emptyTile == null) {
					emptyTile = findTile(tileLayer, row, col);
				}
			}
			if(pushed) {
				pushed = false;
				// col++ undoes the loop's --col, so the column is rescanned after any pass that
				// swapped.
				col++;
				continue;
			}
		}
	}

	public static void pushRows(Group tileLayer, int[][] board) {
		int height = board.length;
		
		// Rows 1..(height-1)/2 compact toward row (height-1)/2, and the rest toward the row after
		// it, gathering each column at its middle.
		slideColumn(tileLayer, board, 1, (height-1)/2);
		slideRowDown(tileLayer, board, (height-1)/2+1, height-2);
	}

	public static void slideRowDown(Group tileLayer, int[][] board, int sRow, int eRow) {
		int height = board.length;
		int width = board[0].length;
		int startRow = sRow;
		int endRow = 0;
		if(startRow == -1) startRow = 1;
		if(eRow == -1) {
			// With eRow -1 the range ends at height-1, the ring row, and minRow and maxRow order
			// the bounds so tiles compact toward the smaller row index.
			endRow = height - 1;
		} else {
			endRow = eRow;
		}
		int minRow = startRow > endRow?endRow:startRow;
		int maxRow = startRow <= endRow?endRow:startRow;
		boolean pushed = false;
		for (int col = 1; col < width -1; ++col) {
			Tile emptyTile = null;
			Tile filledTile = null;
			for (int r = minRow; r <= maxRow; ++r) {
				if (board[r][col] != 0 && emptyTile != null) {
					filledTile = findTile(tileLayer, r, col);
					// The filled tile is passed first, so it takes the gap's cell through copyFrom
					// while the gap actor moves to the filled cell through moveTo. The board swap
					// comes out the same either way.
					swapTiles(filledTile, emptyTile, board);
					pushed = true;
				} else if (board[r][col] == 0 && emptyTile == null) {
					emptyTile = findTile(tileLayer, r, col);
				}
			}
			if(pushed) {
				pushed = false;
				col--;
				continue;
			}
		}
	}

	public static void pullToCentre(Group tileLayer, int[][] board) {
		// Gathers tiles toward the middle rows, then toward the middle columns.
		pushRows(tileLayer, board);
		pullInward(tileLayer, board);
	}

	public static void pushToCorners(Group tileLayer, int[][] board) {
		// Splits tiles away from the middle rows, then away from the middle columns.
		pushColumns(tileLayer, board);
		pushOutward(tileLayer, board);
	}

	public static void scramble(Group tileLayer, int[][] board) {

		int c = 0;

		Tile first = null;
		Tile second = null;
		int count = tileLayer.getChildren().size;
		moving = true;
		for(int i = 0; i < tileLayer.getChildren().size; i++) {
			((Tile)tileLayer.getChildren().get(i)).onStart();
		}
		for(int i = 0; i < tileLayer.getChildren().size; i++) {
			// The partner can be the same child, and board values travel with their actors, so
			// each tile's value goes with it to its new cell.
			c = random.nextInt(count);

			first = (Tile)tileLayer.getChildren().get(i);
			second = (Tile)tileLayer.getChildren().get(c);
			float x = first.x;
			float y = first.y;
			int row = first.row;
			int col = first.col;
			int tmp = board[row][col];
			board[row][col] = board[second.row][second.col];
			first.copyFrom(second, true);
			board[second.row][second.col] = tmp;
			second.moveTo(x, y, row, col, true);
		}
		// Tile's own clearActions empties the tile's actions list.
		for(int i = 0; i < tileLayer.getChildren().size; i++) {
			((Tile)tileLayer.getChildren().get(i)).clearActions();
		}
	}
}
