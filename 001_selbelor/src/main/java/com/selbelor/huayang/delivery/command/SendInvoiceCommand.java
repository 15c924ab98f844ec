package com.selbelor.huayang.delivery.command;

import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;

/**
 * Sends an invoice order: an order given with its lines is saved first (SaveInvocieCommand, a new one gets its
 * number there), an order given by its saved header only is sent as it is stored (NewSendInvoiceCommand).
 * Returns the invoice number.
 */
public class SendInvoiceCommand extends AbstractOrderCommand<String> {

    private final DeliveryOrder deliveryOrder;

    public SendInvoiceCommand(DeliveryOrder deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    @Override
    public String execute(OrderComandInvoker context) {
        DeliveryOrder toSend = deliveryOrder;
        // A new order, or one given with lines, is saved first. Only a stored id given without
        // lines goes straight to sending.
        if (deliveryOrder.getId() == null || deliveryOrder.getItems() != null) {
            SaveInvocieCommand save = new SaveInvocieCommand(deliveryOrder);
            // Each sub-command takes this command's properties before it is invoked.
            save.copyProperties(this);
            toSend = context.invoke(save);
        }
        // Sends the saved order, which carries its number after saving.
        NewSendInvoiceCommand send = new NewSendInvoiceCommand(toSend);
        send.copyProperties(this);
        return context.invoke(send);
    }
}
