package com.velvalix.zzy.util;

/**
 * Wraps rich text in a page that fits the screen's width.
 */
public class HtmlFormat {

    public static String getNewContent(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}body{word-wrap:break-word}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
