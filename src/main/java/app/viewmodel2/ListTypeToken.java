package app.viewmodel2;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import xc.a_2;

/**
 * Fixes the type argument as List<SimulInterpListItem>; showEntity uses its getType() to parse the
 * stored list.
 */
class ListTypeToken extends a_2<List<SimulInterpListItem>> {
}
