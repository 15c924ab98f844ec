/*
 * JAXB-bound row of the JIT schedule that arrives in TableOfZsrmJitSch. Binding uses field access,
 * so the annotated fields and their element names decide the XML, and the getters and setters
 * serve only Java callers. Text elements stay as strings and numeric ones are read into
 * BigDecimal.
 */
package com.selbelor.huayang.jit.vo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML type is named ZsrmJitSch rather than after the class, and propOrder fixes the element
 * order; renaming a field means updating this list too, or JAXB rejects the class when the context
 * is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZsrmJitSch", propOrder = {
    "werks",
    "matnr",
    "maktx",
    "lifnr",
    "sname",
    "dat00",
    "ekgrp",
    "jit",
    "bstmi",
    "webaz",
    "eisbe",
    "lpKc",
    "blKc",
    "oKc",
    "bdmng",
    "time",
    "rmk"
})
public class ZsrmJitSch2 {

    // Every element is marked required, but that only shapes a generated schema; on unmarshal a
    // missing element simply leaves its field null, so callers must null-check.
    @XmlElement(name = "Werks", required = true)
    protected String werks;
    @XmlElement(name = "Matnr", required = true)
    protected String matnr;
    @XmlElement(name = "Maktx", required = true)
    protected String maktx;
    @XmlElement(name = "Lifnr", required = true)
    protected String lifnr;
    @XmlElement(name = "Sname", required = true)
    protected String sname;
    // Dat00 is bound as text exactly as received, with no type conversion.
    @XmlElement(name = "Dat00", required = true)
    protected String dat00;
    @XmlElement(name = "Ekgrp", required = true)
    protected String ekgrp;
    @XmlElement(name = "Jit", required = true)
    protected String jit;
    // BigDecimal keeps the exact decimal text, so 12.50 keeps scale 2 and is not equals to 12.5;
    // compare such values with compareTo.
    @XmlElement(name = "Bstmi", required = true)
    protected BigDecimal bstmi;
    @XmlElement(name = "Webaz", required = true)
    protected BigDecimal webaz;
    @XmlElement(name = "Eisbe", required = true)
    protected BigDecimal eisbe;
    @XmlElement(name = "LpKc", required = true)
    protected BigDecimal lpKc;
    @XmlElement(name = "BlKc", required = true)
    protected BigDecimal blKc;
    @XmlElement(name = "OKc", required = true)
    protected BigDecimal oKc;
    @XmlElement(name = "Bdmng", required = true)
    protected BigDecimal bdmng;
    // Time and Rmk are plain strings; JAXB does no parsing or checking of their content.
    @XmlElement(name = "Time", required = true)
    protected String time;
    @XmlElement(name = "Rmk", required = true)
    protected String rmk;

    public String getWerks() {
        return werks;
    }

  
    public void setWerks(String value) {
        this.werks = value;
    }


    public String getMatnr() {
        return matnr;
    }


    public void setMatnr(String value) {
        this.matnr = value;
    }


    public String getMaktx() {
        return maktx;
    }


    public void setMaktx(String value) {
        this.maktx = value;
    }


    public String getLifnr() {
        return lifnr;
    }


    public void setLifnr(String value) {
        this.lifnr = value;
    }

 
    public String getSname() {
        return sname;
    }


    public void setSname(String value) {
        this.sname = value;
    }


    public String getDat00() {
        return dat00;
    }


    public void setDat00(String value) {
        this.dat00 = value;
    }


    public String getEkgrp() {
        return ekgrp;
    }


    public void setEkgrp(String value) {
        this.ekgrp = value;
    }


    public String getJit() {
        return jit;
    }

 
    public void setJit(String value) {
        this.jit = value;
    }

  
    public BigDecimal getBstmi() {
        return bstmi;
    }


	    public void setBstmi(BigDecimal value) {
	        this.bstmi = value;
	    }
	

    public BigDecimal getWebaz() {
		return webaz;
	}


    public void setWebaz(BigDecimal webaz) {
		this.webaz = webaz;
	}

 
    public BigDecimal getEisbe() {
        return eisbe;
    }

  
    public void setEisbe(BigDecimal value) {
        this.eisbe = value;
    }

  
    public BigDecimal getLpKc() {
        return lpKc;
    }

  
    public void setLpKc(BigDecimal value) {
        this.lpKc = value;
    }

  
    public BigDecimal getBlKc() {
        return blKc;
    }

    
    public void setBlKc(BigDecimal value) {
        this.blKc = value;
    }

  
    // Accessor names such as getOKc have no effect on binding, because access is by field.
    public BigDecimal getOKc() {
        return oKc;
    }


    public void setOKc(BigDecimal value) {
        this.oKc = value;
    }


	    public BigDecimal getBdmng() {
	        return bdmng;
	    }
	
	   
	    public void setBdmng(BigDecimal value) {
	        this.bdmng = value;
	    }
	

    public String getTime() {
        return time;
    }


    public void setTime(String value) {
        this.time = value;
    }



    public String getRmk() {
        return rmk;
    }


    public void setRmk(String value) {
        this.rmk = value;
    }

}
