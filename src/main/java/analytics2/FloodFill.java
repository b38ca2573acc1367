/*
 * Marks and visits every cell reachable from a start cell through y+1, y-1, x+1 and x-1 neighbours
 * that shouldVisit accepts, using an explicit stack instead of recursion. resize must run before
 * floodFill to size visited. Marks persist across fills until resize or clearVisited, so a second
 * fill skips cells already reached.
 */
package analytics2;

public abstract class FloodFill
{
	protected boolean[][] visited;


	protected int rows;
	protected int columns;

	// Iterative depth-first fill; a cell stays on the stack until none of its neighbours can be visited.
	public final void floodFill(int startRow, int startColumn) {
		java.util.ArrayDeque<Point2> stack = new java.util.ArrayDeque<>();
		// The start cell is visited without asking shouldVisit; coordinates are stored as shorts,
		// so sizes must stay within 32767.
		stack.push(new Point2((short) startRow, (short) startColumn));
		while (!stack.isEmpty()) {
			Point2 point = stack.peek();
			int x = point.x;
			int y = point.y;
			// A cell is peeked again each time a child finishes, so this guard keeps visit to one
			// call per cell.
			if (!visited[x][y]) {
				visited[x][y] = true;
				visit(x, y);
			}
			int rightNeighborX = x;
			int rightNeighborY = y + 1;
			if (rightNeighborY < columns && !visited[rightNeighborX][rightNeighborY] && shouldVisit(rightNeighborX, rightNeighborY)) {
				stack.push(new Point2((short) rightNeighborX, (short) rightNeighborY));
				continue;
			}
			int leftNeighborX = x;
			int leftNeighborY = y - 1;
			if (leftNeighborY >= 0 && !visited[leftNeighborX][leftNeighborY] && shouldVisit(leftNeighborX, leftNeighborY)) {
				stack.push(new Point2((short) leftNeighborX, (short) leftNeighborY));
				continue;
			}
			int upNeighborX = x + 1;
			int upNeighborY = y;
			if (upNeighborX < rows && !visited[upNeighborX][upNeighborY] && shouldVisit(upNeighborX, upNeighborY)) {
				stack.push(new Point2((short) upNeighborX, (short) upNeighborY));
				continue;
			}
			int downNeighborX = x - 1;
			int downNeighborY = y;
			if (downNeighborX >= 0 && !visited[downNeighborX][downNeighborY] && shouldVisit(downNeighborX, downNeighborY)) {
				stack.push(new Point2((short) downNeighborX, (short) downNeighborY));
				continue;
			}

			stack.pop();
		}
	}

	public void clearVisited()
	{
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < columns; j++)
				visited[i][j] = false;
	}

	public void resize(int newrows, int newcolumns)
	{
		rows = newrows;
		columns = newcolumns;
		// An array of the same shape is reused and cleared rather than reallocated.
		if (visited == null || visited.length != newrows || visited[0].length != newcolumns) {
			visited = new boolean[newrows][newcolumns];
		} else {
			clearVisited();
		}
	}

	protected abstract void visit(int x, int y);
	protected abstract boolean shouldVisit(int x,int y);

	private static final class Point2 {
		short x;

		short y;

		Point2(short x, short y) {
			this.x = x;
			this.y = y;
		}
	}
}
