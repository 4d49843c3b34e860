/*
 * Pairs a string key with an optional Long value and gives the pair value semantics: two entries
 * are equal when both key and value match, with nulls compared safely.
 */
package work.dependency;

public final class PreferenceEntry {

	public final String key;
	public final Long value;
	
	public PreferenceEntry(String key, Long value) {
		this.key = key;
		this.value = value;
	}
	
	@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreferenceEntry)) {
            return false;
        }
        PreferenceEntry otherEntry = (PreferenceEntry) other;
        String otherKey = otherEntry.key;
        if (!runtime.Intrinsics.areEqual(this.key, otherKey)) {
            return false;
        }

        if (!runtime.Intrinsics.areEqual(this.value, otherEntry.value)) {
            return false;
        }

        return true;
    }
	
	@Override
	public final int hashCode() {
		int result = 
			this.key.hashCode() * 31;
		
        Long value = this.value;
        if (value != null) {
            result += value.hashCode();
        }
        return result;
	}
	
	@Override
	public final String toString() {
		return "Preference(key=" 
		+ key + ", value=" + value + ")";
	}
}
