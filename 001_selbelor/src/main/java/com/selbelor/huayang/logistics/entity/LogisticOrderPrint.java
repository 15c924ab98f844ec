/*
 * Extends LogisticOrder with a barcode's content and an image path, so one serializable object
 * carries the order plus what is needed to print its barcode.
 */
package com.selbelor.huayang.logistics.entity;

import java.io.Serializable;

public class LogisticOrderPrint extends LogisticOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    //条形码内容
    private String barCodeContent;

    private String barCodeImagePath;

    public String getBarCodeContent() {
        return barCodeContent;
    }

    public void setBarCodeContent(String barCodeContent) {
        this.barCodeContent = barCodeContent;
    }
    
    public String getBarCodeImagePath() {
		return barCodeImagePath;
	}

	public void setBarCodeImagePath(String barCodeImagePath) {
		this.barCodeImagePath = barCodeImagePath;
	}

}
