/*
 * Helpers for text files. Two parsers read integers from the first and second underscore-separated
 * parts of a file name. readFileToReader loads a whole file into memory and returns it as a
 * BufferedReader.
 */
package analytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TextFileLoader {

    /**
     * "12_3" gives 12. split always returns at least one element, so a name without an underscore
     * is parsed whole, and a non-numeric part throws NumberFormatException.
     */
    public int parseFirstPart(String filename)
    {
        String[] parts = filename.split("_");
        if (parts != null && 0 < parts.length)
        {
            return Integer.valueOf(parts[0]);
        }
        return 0;
    }

    /**
     * "12_3" gives 3, while "12" has no second part and gives 0.
     */
    public int parseSecondPart(String filename)
    {
        String[] parts = filename.split("_");
        if (parts != null && 1 < parts.length)
        {
            return Integer.valueOf(parts[1]);
        }
        return 0;
    }

    public static BufferedReader readFileToReader(String filePath)
    {
        String resString = null;
        try
        {
            {
                BufferedInputStream bis;
                bis = new BufferedInputStream(new FileInputStream(new File(filePath)), 8192);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = bis.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, count);
                }
                // Bytes are decoded with the platform default charset, and getBytes below encodes
                // with the same charset, so the reader sees the same characters.
                resString = baos.toString();
                bis.close();
                baos.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // resString stays null only when opening or reading the file threw, and the caller then
        // gets null instead of a reader.
        if (null == resString)
        {
            return null;
        }
        else
        {
            return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(resString.getBytes())));
        }
    }
}
