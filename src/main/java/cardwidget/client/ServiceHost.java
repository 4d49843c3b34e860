package cardwidget.client;

/**
 * A holder of the card service that the shared connector notifies when the service is bound.
 */
public interface ServiceHost {
    void onServiceBound(CardService cardService);
}
