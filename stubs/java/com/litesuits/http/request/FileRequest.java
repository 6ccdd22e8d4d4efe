// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// new FileRequest(url, savePath), which downloads the reply into that file with progress
// (common/view/DownApkDialog).
package com.litesuits.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequest extends AbstractRequest<File> {

    private final String savePath;

    public FileRequest(String url, String savePath) {
        super(url);
        this.savePath = savePath;
    }

    @Override
    protected File readResult(InputStream in, long total) throws IOException {
        if (savePath == null) {
            throw new IOException("No path to save " + total + " bytes to");
        }
        File file = new File(savePath);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] chunk = new byte[8192];
            long len = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
                len += n;
                notifyLoading(total, len);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
