package com.selbelor.base.purchase.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;

/**
 * One operation on purchase, supplier or delivery orders, run by {@link OrderComandInvoker}. It carries
 * who acts: the purchasing company and user, the supplier company and user.
 *
 * @param <T> what the operation returns
 */
public abstract class AbstractOrderCommand<T> {

    /** the invoker running this command; set by the invoker before {@link #execute} */
    protected OrderComandInvoker context;

    /**
     * The four actor fields stay null until set. Nothing in this class checks them before execute
     * runs.
     */
    private Company purCompany;

    private User purUser;

    private Company supCompany;

    private User supUser;

    /**
     * Receives the same invoker that is stored in context. Run nested commands through it so they
     * share the running transaction.
     */
    public abstract T execute(OrderComandInvoker context);

    /** takes over who acts from another command */
    public void copyProperties(AbstractOrderCommand<?> other) {
        // Copies references, not objects, so both commands share the same Company and User
        // instances. The context is not copied; the invoker sets it when the command runs.
        this.purCompany = other.getPurCompany();
        this.purUser = other.getPurUser();
        this.supCompany = other.getSupCompany();
        this.supUser = other.getSupUser();
    }

    public Company getPurCompany() {
        return purCompany;
    }

    public void setPurCompany(Company purCompany) {
        this.purCompany = purCompany;
    }

    public User getPurUser() {
        return purUser;
    }

    public void setPurUser(User purUser) {
        this.purUser = purUser;
    }

    public Company getSupCompany() {
        return supCompany;
    }

    public void setSupCompany(Company supCompany) {
        this.supCompany = supCompany;
    }

    public User getSupUser() {
        return supUser;
    }

    public void setSupUser(User supUser) {
        this.supUser = supUser;
    }
}
