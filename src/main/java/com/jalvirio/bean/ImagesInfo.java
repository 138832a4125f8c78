/*
 * Holds a cell type with its small and big image paths.
 */
package com.jalvirio.bean;

/**
 * 相册中的一格：type为0是相片（小图imagePath，大图bigPath），1是添加相片的格子
 */
public class ImagesInfo {

    public int type;
    public String imagePath;
    public String bigPath;
}
