// Stand-in for lite-http (com.litesuits.http), written from this app's calls:
// new StringRequest(url), whose result is the reply body as text (http/HttpRequest, product/pay/WechatPay).
package com.litesuits.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url) {
        super(url);
    }

    @Override
    protected String readResult(InputStream in, long total) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        long len = 0;
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
            len += n;
            notifyLoading(total, len);
        }
        return buffer.toString("UTF-8");
    }
}
