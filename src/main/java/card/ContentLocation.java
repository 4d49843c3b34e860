package card;

/** Where a {@link WeatherInfoCard} places its middle content. */
public interface ContentLocation {
    /** True: beside the texts, centred on the card's end; false: at the top end, by the title. */
    boolean isBesideText();

    /** The width of the middle content, in percent of the card's width. */
    int getWidthPercent();
}
