// Stand-in for NoHttp's com.yanzhenjie.nohttp.FileBinary (the library is not served): a file sent as one part of a
// multipart/form-data request body.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.net.URLConnection;

public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    /** The content type guessed from the file name; application/octet-stream when unknown. */
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }
}
