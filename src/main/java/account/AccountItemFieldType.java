package account;

/**
 * How a profile value of an account detail row is shown: as it is, or as a date.
 */
public enum AccountItemFieldType {
    text,
    date
}
