package com.pelnonor.tanchang.model.lesson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class LrcModel {

    public List<LrcItem> data = new ArrayList<>();

    /**
     * Appends to data rather than replacing it. Any read or number error returns false, and lines
     * parsed before the error stay in data. The file is closed either way.
     */
    public boolean parse(String path) {
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(new File(path)))) {
            String line;
            while ((line = bufferedSource.readUtf8Line()) != null) {
                // "[01:02.50]Hi" splits to "", "01", "02.50", "Hi". Lines that give any other part
                // count are skipped.
                String[] sepStrs=line.split("\\[|:|\\]");
                if(sepStrs.length==4){
                    int mm=Integer.parseInt(sepStrs[1]);//分
                    float ss=Float.parseFloat(sepStrs[2]);//秒
                    String str=sepStrs[3];//歌词
                    // For example, 01:02.50 gives 2500 + 60000 = 62500 ms.
                    int sum=(int)(ss*1000)+mm*60*1000;//转成毫秒数
                    LrcItem lrcItem = new LrcItem(sum,str);
                    data.add(lrcItem);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static class LrcItem {
        public long timeMs;
        public String lyric;

        public LrcItem(long timeMs, String lyric) {
            this.timeMs = timeMs;
            this.lyric = lyric;
        }
    }

}
