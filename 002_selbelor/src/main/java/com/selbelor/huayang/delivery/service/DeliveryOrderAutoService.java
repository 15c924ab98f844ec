package com.selbelor.huayang.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrderAutoDTO;
import com.selbelor.huayang.delivery.entity.DeliveryToSup;
import com.selbelor.huayang.delivery.entity.DeliveryToSupExample;

import java.util.List;

/**
 * Delivery orders that outside systems create with their packing, and the pushes of delivery orders to OA.
 */
public interface DeliveryOrderAutoService {

    /** creates one delivery order with its packing and QR records from the rows, and sends it */
    DeliveryOrder autoCreateDelivery(List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS, Company purCompany, Company supCompany, User user);

    /**
     * Returns the DeliveryToSup rows that match the criteria of the example.
     */
    List<DeliveryToSup> getDeliveryToSup(DeliveryToSupExample deliveryToSupExample);

    /** the supplier company code that the USB key token belongs to */
    String selectCompanyByUsbKey(String token);

    /** adds the rows' packing to the existing delivery orders they name, and sends those orders */
    void bindPackage(List<DeliveryOrderAutoDTO> data, Company purCompany, Company supCompany, User user);

    /** pushes the delivery order's rows not pushed yet to OA */
    void pushOrder2OA(String order);
}
