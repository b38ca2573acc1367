package ixtafen.com.create.board.bean;

/**
 * A cell waiting on the bucket fill's walk stack, in array indices.
 */
public class Seed {

    public final int row;
    public final int column;

    public Seed(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
