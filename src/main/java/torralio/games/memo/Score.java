/*
 * Keeps at most five results in ascending order, so a lower number ranks higher, both in arrays
 * and in the first record of a named record store. loadScores reads that record into the arrays,
 * and updateScores inserts an entry, then rewrites the whole table. Each call opens and closes the
 * store. If loadScores has not run, the table starts empty and the next update replaces the stored
 * record.
 */
package torralio.games.memo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The best results, fewest rows first, kept in one record of a record store
 */
public class Score {

    public static final int MAX_SCORES = 5;

    private String recordStoreName;
    private int count = 0;
    private int[] scores = new int[MAX_SCORES];
    private String[] names = new String[MAX_SCORES];

    public Score(String recordStoreName) {
        this.recordStoreName = recordStoreName;
    }

    public void loadScores() throws Exception {
        RecordStore store = RecordStore.openRecordStore(recordStoreName, true);
        try {
            // A fresh store has no record and count stays zero; record ids start at 1, which is
            // the id addRecord gives below.
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                count = in.readInt();
                for (int i = 0; i < count; i++) {
                    scores[i] = in.readInt();
                    names[i] = in.readUTF();
                }
            }
        } finally {
            store.closeRecordStore();
        }
    }

    public boolean isHighScore(int score) {
        // When count is 0 the first test is true, so scores[-1] is never read; a full table takes
        // only a score strictly below its last entry.
        return count < MAX_SCORES || score < scores[count - 1];
    }

    /**
     * Put the entry in its place, the last one falling off a full table, and store the table
     */
    public void updateScores(int score, String name) throws Exception {
        if (!isHighScore(score)) {
            return;
        }
        if (count < MAX_SCORES) {
            count++;
        }
        // Larger entries shift one slot down until a smaller or equal one is met, so a tie keeps
        // the older entry first; scores 3,5,8 plus 4 moves 8, then 5, and stores 4 at index 1.
        int i = count - 1;
        for (; i > 0 && score < scores[i - 1]; i--) {
            scores[i] = scores[i - 1];
            names[i] = names[i - 1];
        }
        scores[i] = score;
        names[i] = name;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout is the count, then an int and a UTF string per entry, the order loadScores reads
        // back.
        out.writeInt(count);
        for (i = 0; i < count; i++) {
            out.writeInt(scores[i]);
            out.writeUTF(names[i]);
        }
        byte[] data = bytes.toByteArray();
        RecordStore store = RecordStore.openRecordStore(recordStoreName, true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    public int GetCount() {
        return count;
    }

    public int GetScore(int i) {
        return scores[i];
    }

    public String GetName(int i) {
        return names[i];
    }
}
