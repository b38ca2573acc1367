/*
 * Plain record of one named log row: an id, two text fields and a step counter that starts at
 * zero, printable for debugging.
 */
package app.jalvelio;

public class AdjustLog {
    public long logId;
    public String logName;
    public String logStr;
    public int logStep = 0;

    @Override
    public String toString() {
        return "AdjustLog{" +
                "id=" + logId +
                ", name='" + logName + '\'' +
                ", step=" + logStep +
                ", str='" + logStr + '\'' +
                '}';
    }
}
