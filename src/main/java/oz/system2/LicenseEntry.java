package oz.system2;

/** One NAME=VALUE attribute of the licence's product element. */
public class LicenseEntry {
    private final String name;
    private final String value;

    public LicenseEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
