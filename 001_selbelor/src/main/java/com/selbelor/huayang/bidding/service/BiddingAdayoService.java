package com.selbelor.huayang.bidding.service;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.file.entity.FileData;

import java.io.IOException;
import java.util.List;

/**
 * Turns a list of bidding offers into PDF files, returning the stored file records.
 */
public interface BiddingAdayoService {

	/**
	 * 将报价单打印为 PDF 文件
	 * @param list
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	List<FileData> printPdf(List<BiddingOffer> list)throws IOException,InterruptedException;
	
	
}
