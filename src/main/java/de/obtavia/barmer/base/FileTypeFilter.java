package de.obtavia.barmer.base;

/**
 * The file types the file picker offers.
 */
public class FileTypeFilter {
    /** MIME types separated by "|", for example "image/*|application/pdf". */
    public String mimeTypes;
}
