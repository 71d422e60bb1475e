/*
 * The purchase receipts BillingManager saves until the server has verified them: one JSON file
 * per purchase under <receipt folder>/<userId>/. saveFile writes one, readList lists the paths of
 * a folder's receipts, deleteFile removes one. Once the server has verified an order its receipt
 * is cleared: clearOrder takes a receipt path, or a value the receipt holds (the Google order id,
 * the service order number, the product id or the purchase token), and deletes the matching
 * receipts of every user folder. finishOrder, recordOrder, reportOrder, saveOrderId and saveKey
 * are the same under the names callers use. The receipt folder is the parent of the last folder
 * saved to or listed.
 */
package app.account;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AccountUtils {
    private static File receiptRoot;

    public static void saveFile(String dir, String fileName, String content) {
        File folder = new File(dir);
        folder.mkdirs();
        receiptRoot = folder.getParentFile();
        try {
            Files.write(new File(folder, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<String> readList(String dir) {
        File folder = new File(dir);
        receiptRoot = folder.getParentFile();
        List<String> paths = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void clearOrder(String order) {
        if (order == null) return;
        if (new File(order).isFile()) {
            deleteFile(order);
            return;
        }
        File[] users = receiptRoot == null ? null : receiptRoot.listFiles();
        if (users == null) return;
        for (File user : users) {
            for (String path : readList(user.getAbsolutePath())) {
                if (holds(path, order)) deleteFile(path);
            }
        }
    }

    public static void finishOrder(String order) {
        clearOrder(order);
    }

    public static void recordOrder(String order) {
        clearOrder(order);
    }

    public static void reportOrder(String order) {
        clearOrder(order);
    }

    public static void saveOrderId(String order) {
        clearOrder(order);
    }

    public static void saveKey(String order) {
        clearOrder(order);
    }

    /** Whether the receipt at path has a top-level value equal to order. */
    private static boolean holds(String path, String order) {
        try {
            JSONObject receipt = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = receipt.keys(); keys.hasNext(); ) {
                if (order.equals(receipt.optString(keys.next()))) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
