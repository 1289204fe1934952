/*
 * Carries a stored payment method between Android components as a Parcelable. The card and bank
 * account travel as string arrays. cardFields and accountFields flatten them, and the
 * four-argument constructor rebuilds them. The same pair serves both parceling and the copy
 * constructor. Equality rests only on token id and brand.
 */
package app.model.token;

import android.os.Parcel;
import android.os.Parcelable;

import app.payments.sdk.core.util.ObjectUtils;

/**
 * A stored payment method of the shopper: a card or a bank account, known by its token id.
 */
public class Token implements Parcelable {
    public static final Creator<Token> CREATOR = new Creator<Token>() {
        public Token createFromParcel(Parcel in) {
            // Reads must follow the write order in writeToParcel. A null array written there is
            // read back as null, so an absent card or account stays absent.
            return new Token(in.readString(), in.readString(), in.createStringArray(), in.createStringArray());
        }

        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    public String tokenId;
    public String brand;
    public Card card;
    public BankAccount bankAccount;

    /** cardFields is {number, expiryMonth, expiryYear}, accountFields {holder, iban}; either may be null. */
    public Token(String tokenId, String brand, String[] cardFields, String[] accountFields) {
        this.tokenId = tokenId;
        this.brand = brand;
        // An array shorter than three entries (card) or two entries (account) throws
        // ArrayIndexOutOfBoundsException; extra entries are ignored.
        if (cardFields != null) {
            this.card = new Card();
            this.card.number = cardFields[0];
            this.card.expiryMonth = cardFields[1];
            this.card.expiryYear = cardFields[2];
        }
        if (accountFields != null) {
            this.bankAccount = new BankAccount();
            this.bankAccount.holder = accountFields[0];
            this.bankAccount.iban = accountFields[1];
        }
    }

    /**
     * Builds new Card and BankAccount objects from flattened copies, so changing the copy's card
     * or account fields leaves the original untouched.
     */
    public Token(Token other) {
        this(other.tokenId, other.brand, other.cardFields(), other.accountFields());
    }

    String[] cardFields() {
        return card == null ? null : new String[]{card.number, card.expiryMonth, card.expiryYear};
    }

    String[] accountFields() {
        return bankAccount == null ? null : new String[]{bankAccount.holder, bankAccount.iban};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenId);
        dest.writeString(brand);
        dest.writeStringArray(cardFields());
        dest.writeStringArray(accountFields());
    }

    @Override
    public boolean equals(Object o) {
        // Tokens with the same id but different brands are unequal yet hash alike, which still
        // keeps the equals/hashCode contract. Card and account contents are not compared.
        return o instanceof Token && ObjectUtils.areEqual(tokenId, ((Token) o).tokenId)
                && ObjectUtils.areEqual(brand, ((Token) o).brand);
    }

    @Override
    public int hashCode() {
        return tokenId == null ? 0 : tokenId.hashCode();
    }
}
