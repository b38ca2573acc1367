/*
 * Flood fill over a height-by-width grid: subclasses decide which cells qualify through
 * isCorrectPoint and act on each reached cell through fillData, while visited keeps any cell from
 * being handled twice. setSrc must run before a fill to size visited; calling it again with the
 * same size just clears it. The fills spread to the four edge neighbours, breadth-first with a
 * queue, depth-first with an explicit stack, or by recursion. The start cell is filled without an
 * isCorrectPoint check, and the queue and stack variants store coordinates as short, so each must
 * fit in that type.
 */
package com.ixtafen.number.draw.utils;

import java.util.LinkedList;
import java.util.Objects;

import me.solvino.common.function.algorithm.util.LinkedStack;

/**
 * <p>漫水填充</p>
 *
 */
public abstract class BaseFloodFill {

  /**
   * 用于标记当前点是否已被访问
   */
  protected boolean[][] visited;
  /**
   * 源数据宽度
   */
  protected int width;
  /**
   * 源数据高度
   */
  protected int height;

  /**
   * 重置检测地图
   */
  public void resetVisited() {
    for (int y = 0; y < height; y++)
      for (int x = 0; x < width; x++)
        visited[y][x] = false;
  }


  public void setSrc(int height, int width) {
    this.height = height;
    this.width = width;
    // The array is reused only when both dimensions match; otherwise a new one is allocated, which
    // starts all false.
    if (visited == null || visited.length != height || visited[0].length != width)
      visited = new boolean[height][width];
    else
      resetVisited();
  }


  /**
   * 判断该像素是否符合要求
   *
   * @param row 纵坐标
   * @param col 横坐标
   * @return true 符合，反之false
   */
  abstract protected boolean isCorrectPoint(int row, int col);

  /**
   * 填充像素点
   *
   * @param row 纵坐标
   * @param col 横坐标
   */
  abstract protected void fillData(int row, int col);

  /**
   * BFS 漫水填充
   *
   * @param row 初始点纵坐标
   * @param col 初始点横坐标
   */
  @Deprecated
  public final void floodFillBFS(int row, int col) {
    LinkedList<Point> stack = new LinkedList<>();
    stack.offer(new Point((short) row, (short) col));
    // Cells are marked visited when queued, not when dequeued, so each cell enters the queue at
    // most once; the LinkedList is used first-in first-out.
    visited[row][col] = true;
    short r;
    short c;
    while (!stack.isEmpty()) {
      Point p = stack.poll();
      r = Objects.requireNonNull(p).row;
      c = p.col;
      fillData(r, c);
      //上
      r++;
      if (r < height && !visited[r][c] && isCorrectPoint(r, c)) {
        visited[r][c] = true;
        stack.offer(new Point(r, c));
      }
      //下
      r -= 2;
      if (r >= 0 && !visited[r][c] && isCorrectPoint(r, c)) {
        visited[r][c] = true;
        stack.offer(new Point(r, c));
      }
      //右
      r += 1;
      c++;
      if (c < width && !visited[r][c] && isCorrectPoint(r, c)) {
        visited[r][c] = true;
        stack.offer(new Point(r, c));
      }
      //左
      c -= 2;
      if (c >= 0 && !visited[r][c] && isCorrectPoint(r, c)) {
        visited[r][c] = true;
        stack.offer(new Point(r, c));
      }
    }
  }

  public final void floodFillDFS(int row, int col) {
    LinkedStack<Point> stack = new LinkedStack<>();
    stack.push(new Point((short) row, (short) col));
    while (!stack.isEmpty()) {
      Point p = stack.last();
      short r = p.row, c = p.col;
      // Here a cell is marked visited when it reaches the top, so a pushed cell is filled on the
      // very next pass.
      if (!visited[r][c]) {
        visited[r][c] = true;
        fillData(r, c);
      }
      c++;
      // Each pass pushes at most one neighbour, tried in the order col+1, col-1, row+1, row-1, and
      // continues with it; pop runs only when no neighbour can be pushed.
      if (c < width && !visited[r][c] && isCorrectPoint(r, c)) {  //右
        stack.push(new Point((short) r, (short) c));
        continue;
      }
      c -= 2;
      if (c >= 0 && !visited[r][c] && isCorrectPoint(r, c)) {  //左
        stack.push(new Point((short) r, (short) c));
        continue;
      }
      c += 1;
      r++;
      if (r < height && !visited[r][c] && isCorrectPoint(r, c)) { //上
        stack.push(new Point((short) r, (short) c));
        continue;
      }
      r -= 2;
      if (r >= 0 && !visited[r][c] && isCorrectPoint(r, c)) { //下
        stack.push(new Point((short) r, (short) c));
        continue;
      }
      stack.pop();
    }
  }


  /**
   * DFS递归 漫水填充
   *
   * @param row 初始点纵坐标
   * @param col 初始点横坐标
   */
  @Deprecated
  public final void floodFillDFSRecursion(final int row, final int col) {
    visited[row][col] = true;
    fillData(row, col);
    //0 .. 1
    int c = col + 1;
    if (c < width && !visited[row][c] && isCorrectPoint(row, c))
      floodFillDFSRecursion(row, c);

    //1 .. 2
    int r = row + 1;
    if (r < height && !visited[r][col] && isCorrectPoint(r, col))
      floodFillDFSRecursion(r, col);

    //2 .. 3
    c = col - 1;
    if (c >= 0 && !visited[row][c] && isCorrectPoint(row, c))
      floodFillDFSRecursion(row, c);

    //3 .. 0
    r = row - 1;
    if (r >= 0 && !visited[r][col] && isCorrectPoint(r, col))
      floodFillDFSRecursion(r, col);
  }

  private static final class Point {

    short row;
    short col;

    Point(short row, short col) {
      this.row = row;
      this.col = col;
    }
  }
}
