package sales.sandbox.com.sandboxsales.bean;

/**
 * An entry of the A-Z country list: the country, its display name and its index letter.
 */
public class SortModel {

    private PhoneCodeBean phoneCodeBean;
    private String name;
    private String sortLetters;

    public PhoneCodeBean getPhoneCodeBean() {
        return phoneCodeBean;
    }

    public void setPhoneCodeBean(PhoneCodeBean phoneCodeBean) {
        this.phoneCodeBean = phoneCodeBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
