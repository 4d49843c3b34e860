/*
 * Holds two untyped slots, first and second, whose contents are fixed by kind and by the
 * constructor used, and implements several unrelated callbacks that each cast those slots to the
 * types they expect. An instance of kind 5 acts as a value pair, with equals, hashCode and
 * toString over both slots, while other kinds keep identity semantics. Two methods run SQL against
 * the dependency table through QueryRunner on the Database in first. The EditText methods delegate
 * to the helper built by the EditText constructor. The location, preference, insets, font and task
 * callbacks read objects supplied through the generic constructors, so each method works only on
 * an instance whose slots hold the types it casts to.
 */
package work.dependency;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Handler;
import android.os.Parcel;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.database.Injector;
import app.dispatch.QueryRunner;
import app.widget.events.GrabberClient;
import app.widget4.Spacing;

import common.ConnectionInfo;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import data.InsetsCallback;
import data.Database;

import insets.WindowInsetsState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import location.LocationService;

public final class MultiTypeHolder implements prefs.PreferenceClickListener, tasks.CompletionListener, api.ClientCall, insets.ApplyInsetsListener, factory.InstanceFactory {

    // Selects the role of this instance; the meaning of first and second depends on it.
    public final int kind;
    public Object first;
    public Object second;

    public MultiTypeHolder(EditText editText) {
        this.kind = 1;

        // The EditText is kept in first and wrapped by a helper in second, which the key listener,
        // input connection and styled attribute methods use.
        this.first = editText;
        this.second = new text.EditTextHelper(editText);
    }

    public MultiTypeHolder() {
        this.kind = 5;
    }

    /**
     * Kind 4 pairs the database with a set that compares members by reference instead of equals;
     * every other kind pairs it with an EntityAdapter that is handed this holder.
     */
    public MultiTypeHolder(Database database, int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
            	runtime.Intrinsics.checkNotNullParameter(database, "database");
            	this.first = database;
            	Set set = Collections.newSetFromMap(new IdentityHashMap());
            	runtime.Intrinsics.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
            	this.second = set;
            	break;
            }
            default: {
                this.first = database;
                this.second = new EntityAdapter(this, database, 0);
            }
        }
    }

    /**
     * Each argument is stored in the slot of the same name.
     */
    public MultiTypeHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Unlike the constructor above, the first argument is stored in second and the second argument
     * in first.
     */
    public MultiTypeHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    /**
     * Kind 7 keeps the dialog in first and the widget in second, which fail reads.
     */
    public MultiTypeHolder(androidx.appcompat.widget.j_2 home, AlertDialog alertDialog) {
        this.kind = 7;
        this.second = home;
        this.first = alertDialog;
    }

    @Override
    public final void execute(common.ApiClient callback, Object key) {
        // Expects first to hold the callback holder and second the request, with the client and
        // result source passed in as the two arguments.
        location.CallbackHolder task = (location.CallbackHolder) this.first;
        LocationRequest request = (LocationRequest) this.second;
        location.LocationClient client = (location.LocationClient) callback;
        tasks.TaskSource result = (tasks.TaskSource) key;

        api.ListenerRegistration clientIdentity;
        // The registration is read under the holder's lock because it can be swapped by the
        // rebinding below, which also locks the holder.
        synchronized (task) {
            clientIdentity = (api.ListenerRegistration) task.registration;
        }
        api.ListenerId listenerKey = clientIdentity.key;
        // Throws a NullPointerException here if the registration has no key, before any transport
        // is created or registered.
        listenerKey.getClass();

        boolean hasWithCallback = false;
        ConnectionInfo info = client.connectionInfo;
        if (info != null) {
            final features.FeatureInfo[] featureArray = info.features;
            if (featureArray != null) {
                int featureIndex = 0;
                final int featureLength = featureArray.length;
                features.FeatureInfo feature = null;
                // On a mismatch, feature is set back to null, so after the loop it is non-null
                // only when the named feature was found; for example, a match with version 0 still
                // leaves hasWithCallback false.
                while (featureIndex < featureLength) {
                    feature = featureArray[featureIndex];
                    if ("location_updates_with_callback".equals(feature.name)) {
                        break;
                    } else {
                        feature = null;
                        ++featureIndex;
                    }
                }
                if (feature != null && feature.version() >= 1L) {
                    hasWithCallback = true;
                }
            }
        }

        // The listener map is locked for the whole lookup, rebind and send, so two registrations
        // for the same key cannot interleave.
        synchronized (client.listeners) {
            location.ListenerTransport transportHolder = (location.ListenerTransport) client.listeners.getOrDefault(listenerKey, null);
            location.ListenerTransport newTransport;
            // A new transport replaces any existing one when the callback feature is present.
            // Otherwise an existing transport is reused, and transportHolder is cleared so it is
            // not mistaken for an old transport.
            if (transportHolder == null || hasWithCallback) {
                newTransport = new location.ListenerTransport(task);
                client.listeners.put(listenerKey, newTransport);
            } else {
                newTransport = transportHolder;
                transportHolder = null;
                location.CallbackHolder ref = newTransport.holder;
                synchronized (ref) {
                    api.ListenerRegistration current = (api.ListenerRegistration) ref.registration;
                    // When the reused transport still points at another registration, that
                    // registration's listener and key are cleared before the current one is
                    // installed.
                    if (current != clientIdentity) {
                        current.listener = null;
                        current.key = null;
                        ref.registration = clientIdentity;
                    }
                }
            }

            // The id joins the listener type with the identity hash of the listener object, so two
            // listeners that are equal but distinct objects get different ids.
            String uniqueId = listenerKey.type + "@" + System.identityHashCode(listenerKey.listener);

            if (hasWithCallback) {
                // The update carries the previous transport (null if none) and the new one, and
                // the request and status callback binder are written after it in that order before
                // transaction code 88 is sent.
                location.ListenerUpdate operation = new location.ListenerUpdate(2, transportHolder, newTransport, null, uniqueId);
                location.StatusCallback callbackStub = new location.StatusCallback(null, result);
                binder.ServiceProxy service = (LocationService) client.getService();
                Parcel parcel = service.obtainData();
                location.ParcelWriter.writeParcelable(parcel, operation);
                location.ParcelWriter.writeParcelable(parcel, request);
                parcel.writeStrongBinder(callbackStub);
                
                service.transact(parcel, 88);
            } else {
                binder.ServiceProxy service = (LocationService) client.getService();

			    // Without the feature, a rebuilt copy of the request is wrapped in options whose
			    // last argument is Long.MAX_VALUE, and the result source is completed through a
			    // TaskCallback tied to the transport; this path uses transaction code 59.
			    LocationRequest request2 = new requests.LocationRequestBuilder(request).build();
			    location.RequestOptions options = new location.RequestOptions(request2, null, false, false, null, false, false, Long.MAX_VALUE);
			    location.TaskCallback taskCallback = new location.TaskCallback(result, newTransport);
			    location.UpdatesRequest updatesRequest = new location.UpdatesRequest(1, options, null, newTransport, null, taskCallback, uniqueId);
			    
			    Parcel parcel = service.obtainData();
			    location.ParcelWriter.writeParcelable(parcel, updatesRequest);
			    service.transact(parcel, 59);
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) this.first).B(Integer.MAX_VALUE);
        prefs.PreferenceScreenAdapter preferenceScreenAdapter = (prefs.PreferenceScreenAdapter) this.second;
        
        Handler handler = preferenceScreenAdapter.handler;
        androidx.activity.g_2 callback = preferenceScreenAdapter.syncRunnable;
        // Removing the callback before posting it leaves at most one pending copy of the sync
        // runnable on the handler, however often the preference is clicked.
        handler.removeCallbacks(callback);
        handler.post(callback);
        
        ((PreferenceGroup) this.first).getClass();

        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public final Object create() {
    	Object obj;
    	Object first = obj = this.first;
    	// first must be a parameterized type such as EnumSet<Color>; a raw Class or any other Type
    	// is rejected.
    	if (!((Type) obj instanceof ParameterizedType)) {
            throw new json.JsonException("Invalid EnumSet type: " + ((Type) this.first).toString());
        }
    	Type type = ((ParameterizedType) (Type) first).getActualTypeArguments()[0];
        // The type argument must itself be a class: EnumSet<Color> yields an empty set of Color,
        // while a type variable or wildcard argument throws.
        if (!(type instanceof Class)) {
            throw new json.JsonException("Invalid EnumSet type: " + ((Type) this.first).toString());
        }
    	
        return EnumSet.noneOf((Class) type);
    }	

    @Override
    public final void onComplete(tasks.PendingTask task) {
        ((Map) ((TaskRegistry) this.second).pending)
		.remove((tasks.TaskSource) this.first);
    }
    
    /**
     * Lists every work_spec_id whose dependency row names the given prerequisite, in cursor order;
     * a null column value is kept as a null entry.
     */
    public final ArrayList getDependentWorkIds(String prerequisiteId) {
		data.SqlQuery query = data.SqlQuery.acquire(1,
			"SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
		if (prerequisiteId == null) {
			// A null id is bound as SQL NULL, which no row can equal under "=", so the list comes
			// back empty.
			query.bindNull(1);
		} else {
			query.bindString(1, prerequisiteId);
		}
		((Database) this.first).beforeQuery();
		Cursor cursor = QueryRunner.query((Database) this.first, query, false);

		ArrayList<String> workSpecIds;
		try {
			// The list is sized from the row count up front.
			workSpecIds = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				String workSpecId;
				if (cursor.isNull(0)) {
					workSpecId = null;
				} else {
					workSpecId = cursor.getString(0);
				}

				workSpecIds.add(workSpecId);
			}
		} finally {
			cursor.close();
			query.release();
		}
		return workSpecIds;
	}
    
    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
        	// Two kind-5 holders are equal when both slots are equal, with null equal to null; an
        	// instance of any other kind is never equal to a kind-5 one.
        	case 5: {
        		if (!(other instanceof MultiTypeHolder) || ((MultiTypeHolder) other).kind != 5) {
        			return false;
        		}
        		MultiTypeHolder pair = (MultiTypeHolder) other;
        		return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
        	}
        	default: {
        		return super.equals(other);
        	}
        }
    }
    
    public final KeyListener filterKeyListener(KeyListener input) {
        // Number key listeners are returned unchanged; any other listener is wrapped by the
        // helper.
        return (!(input instanceof NumberKeyListener) ? ((textinput.InputHelper) ((text.EditTextHelper) this.second).impl).wrapKeyListener(input) 
        : input);
    }

    /**
     * Despite its name, the argument is bound to work_spec_id: the query returns 1 when none of
     * that work's prerequisites belongs to a workspec whose state is not 2, and 0 otherwise.
     */
    public final boolean hasNoIncompletePrerequisites(String prerequisiteId) {
    	data.SqlQuery query = 
    			data.SqlQuery
    			.acquire(1,
    			"SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
    	if (prerequisiteId == null) {
    		query.bindNull(1);
    	} else {
    		query.bindString(1, prerequisiteId);
    	}

    	((Database) this.first).beforeQuery();
    	Database database = (Database) this.first;
    	Cursor cursor = QueryRunner.query(database, query, false);

    	boolean result;
    	try {
    		boolean emptyResult = false;
    		// COUNT yields exactly one row, so the false fallback applies only if the cursor
    		// unexpectedly comes back empty.
    		if (cursor.moveToFirst()) {
    			boolean countIsZero;
    			// A non-zero first column (the SQL comparison result 1) maps to true.
    			if (cursor.getInt(0) != 0) {
    				countIsZero = true;
    			} else {
    				countIsZero = false;
    			}

    			result = countIsZero;
    		} else {
    			result = emptyResult;
    		}
    	} finally {
    		cursor.close();
    		query.release();
    	}

    	return result;
    }

    public final void applyStyledAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attrs = ((EditText) this.first).getContext().obtainStyledAttributes(attributeSet, styles.Styleable.editTextAttrs, defStyleAttr, 0);
        boolean setting;
        try {
            // When the attribute at index 14 is absent, the setting defaults to true, so the
            // helper is enabled unless the style turns it off.
            setting = (attrs.hasValue(14) ? attrs.getBoolean(14, true) : true);
        }
        finally {
            // The typed array is recycled in finally, before the helper is called, so it is not
            // read after release.
            attrs.recycle();
        }
        
        ((textinput.InputHelper) ((text.EditTextHelper) this.second).impl).setEnabled(setting);
    }

    @Override
    public final int hashCode() {
    	switch (this.kind) {
	        // A null slot contributes 0 and the two hashes are combined with XOR; first "a" (97)
	        // with second null gives 97, and swapping the two slots gives the same hash.
	        case 5: {
	            Object obj = first;
	            int secondHash = 0;
	            int firstHash;
	            if (obj == null) {
	                firstHash = 0;
	            } else {
	                firstHash = first.hashCode();
	            }

	            obj = second;
	            if (obj != null) {
	                secondHash = second.hashCode();
	            }

	            return secondHash ^ firstHash;
	        }
	        default: {
        		return super.hashCode();
        	}
    	}
    }
    
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        text.EditTextHelper helper = (text.EditTextHelper) this.second;
        // A null connection is passed back as null without wrapping; the getClass call only makes
        // a null helper throw.
        if (inputConnection == null) {
            helper.getClass();
            return null;
        }
        inputConnection = ((textinput.InputHelper) helper.impl).wrapInputConnection(inputConnection, outAttrs);
        return inputConnection;
    }

    public final void onFontResult(fonts.FontResult result) {
        // Status 0 means success; both outcomes are posted to the handler in second, so the client
        // in first is notified on that handler's thread rather than the caller's.
        boolean isSuccess = (result.status == 0);
        if (isSuccess) {
            GrabberClient client = (GrabberClient) this.first;
            Handler handler = (Handler) this.second;
            handler.post(new fonts.FontCallbackTask(0, this, client, result.typeface));
        } else {
            GrabberClient client = (GrabberClient) this.first;
            Handler handler = (Handler) this.second;
            // The failure task carries the non-zero status through to the client.
            handler.post(new callbacks.FailureTask(this, client, result.status, 4));
        }
    }

    // Always ends in a NullPointerException.
    public final void fail() {
        api.ResultHandler analyzer = (api.ResultHandler) ((androidx.appcompat.widget.j_2) this.second).k;
        analyzer.getClass();

        throw null;
    }

    @Override
    public final WindowInsetsState onApplyInsets(View view, WindowInsetsState windowInsets) {
        // Expects first to hold the insets callback and second the view's initial spacing.
        InsetsCallback insetListener = (InsetsCallback) this.first;
        Spacing relativeSpacing = (Spacing) this.second;

        int relativePaddingStart = relativeSpacing.start;
        insetListener.getClass();

        graphics.InsetValues systemBarsInsets = windowInsets.getInsets(7);
        graphics.InsetValues imeInsets = windowInsets.getInsets(32);

        BottomSheetBehavior behavior = (BottomSheetBehavior) insetListener.behavior;
        behavior.w = systemBarsInsets.top;

        boolean isRtl = Injector.isLayoutRtl(view);

        int paddingBottom = view.getPaddingBottom();
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();

        if (behavior.o) {
            int gestureBottom = windowInsets.getBottomInset();
            behavior.v = gestureBottom;
            paddingBottom = gestureBottom + relativeSpacing.end;
        }
        if (behavior.p) {
            // The start padding takes spacing.top under right-to-left layout and spacing.start
            // otherwise, plus the left inset; for example, with start 16, top 8 and a left inset
            // of 24, it is 40 left-to-right and 32 right-to-left.
            paddingStart = (isRtl ? relativeSpacing.top : relativePaddingStart) + systemBarsInsets.left;
        }
        if (behavior.q) {
            // The end padding mirrors that choice, using spacing.start under right-to-left layout
            // and spacing.top otherwise, plus the right inset.
            paddingEnd = (isRtl ? relativePaddingStart : relativeSpacing.top) + systemBarsInsets.right;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean shouldRelayout = false;

        // Each margin is overwritten only when it differs from the inset, so layout params are
        // reset only when something actually changed.
        if (behavior.s && layoutParams.leftMargin != systemBarsInsets.left) {
            layoutParams.leftMargin = systemBarsInsets.left;
            shouldRelayout = true;
        }
        if (behavior.t && layoutParams.rightMargin != systemBarsInsets.right) {
            layoutParams.rightMargin = systemBarsInsets.right;
            shouldRelayout = true;
        }
        if (behavior.u && layoutParams.topMargin != systemBarsInsets.top) {
            layoutParams.topMargin = systemBarsInsets.top;
            shouldRelayout = true;
        }
        if (shouldRelayout) {
            view.setLayoutParams(layoutParams);
        }
        // The top padding is kept as the view already has it; only start, end and bottom are
        // recomputed.
        view.setPadding(paddingStart, view.getPaddingTop(), paddingEnd, paddingBottom);

        if (insetListener.handleExtraInsets) {
            behavior.m = imeInsets.bottom;
        }
        if (behavior.o || insetListener.handleExtraInsets) {
            behavior.L();
        }

        // The insets are returned as received, not consumed.
        return windowInsets;
    }

	@Override
	public final String toString() {
		switch (this.kind) {
			case 5: {
				return "Pair{" + this.first + " " + this.second + "}";
			}
			default: {
				return super.toString();
			}
		}
	}
}
