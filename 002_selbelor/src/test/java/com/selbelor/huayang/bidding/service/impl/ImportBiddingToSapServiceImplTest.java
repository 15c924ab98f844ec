/*
 * Calls SyncBiddingService.sendBidding with a fixed SystemPrice and a BiddingOffer. It checks that
 * a call with an explicit tax code returns "SUCCESS", and that an offer giving only a rate with no
 * matching dictionary entry throws a CommonException naming tax_type_code.
 */
package com.selbelor.huayang.bidding.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.service.SyncBiddingService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.entity.SystemPrice;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** A winning offer written back to SAP (ZsrmInforecord, answered by the stand-in host) as a purchasing info record. */
@SpringBootTest
@AutoConfigureMockMvc
class ImportBiddingToSapServiceImplTest {

    @Resource
    private SyncBiddingService importBiddingToSapService;

    /**
     * Builds the same price record for both tests. The untaxed unit price 12.345 carries three
     * decimals, so it goes out with its full scale.
     */
    private static SystemPrice price() {
        SystemPrice sys = new SystemPrice();
        sys.setInformationRecordCategory("0");
        sys.setCompanySapCode("100001");
        sys.setMaterialCode("M-001");
        sys.setPurchaseOrganization("1000");
        sys.setFactoryCode("1001");
        sys.setCurrency("CNY");
        sys.setUntaxedUnitPrice(new BigDecimal("12.345"));
        sys.setPurPriceUnit("PC");
        return sys;
    }

    @Test
    void sapAcceptsTheInfoRecord() {
        BiddingOffer offer = new BiddingOffer();
        // With the tax code set directly, the offer needs no rate lookup.
        offer.setTaxCode("J1");
        assertEquals("SUCCESS", importBiddingToSapService.sendBidding(price(), offer));
    }

    @Test
    void aRateWithoutTaxCodeInTheDictionaryIsRefused() {
        BiddingOffer offer = new BiddingOffer();
        // Only a rate is given, so the service must find a tax code for "99%". The test expects
        // the CommonException message to mention tax_type_code, and passes the message as the
        // assertion text so a mismatch shows it.
        offer.setCurrentRate("99%");
        CommonException e = assertThrows(CommonException.class, () -> importBiddingToSapService.sendBidding(price(), offer));
        assertTrue(e.getMessage().contains("tax_type_code"), e.getMessage());
    }
}
