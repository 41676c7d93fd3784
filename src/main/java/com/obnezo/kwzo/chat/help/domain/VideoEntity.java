package com.obnezo.kwzo.chat.help.domain;

/**
 * 视频
 */
public class VideoEntity {

    /**
     * Public fields with no checks; unset ones stay null or zero.
     */
    public String title;   //标题
    public int ID;         //视频ID
    public int duration;   //视频时间
    public String filePath;//路径
    public int size;       // 文件大小
}
