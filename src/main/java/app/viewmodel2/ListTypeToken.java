/*
 * Gives Gson the full List of SimulInterpListItem type for parsing.
 */
package app.viewmodel2;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ListTypeToken extends TypeToken<List<SimulInterpListItem>> {
}
