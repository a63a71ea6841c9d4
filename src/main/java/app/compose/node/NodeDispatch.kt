/*
 * Maps modifier elements to bit masks and turns a node's mask into invalidation calls.
 * getNodeFlags builds a mask from the interfaces an element implements. dispatchNodeChange reads a
 * node's mask b, and for each bit whose matching node type also holds, it asks the layout node,
 * owner or focus owner to refresh that kind. Passing ON_DETACH switches some branches to teardown.
 */
package app.compose.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.NodeCoordinator

/**
 * Invalidates what the kinds of the attached [node] depend on (measurement, drawing, semantics,
 * parent data and focus). [changeType] equal to [ON_DETACH] takes the detaching paths.
 */
internal fun dispatchNodeChange(node: Modifier.Node, changeType: Int) {
    // Throws IllegalStateException unless node.u is true, before any invalidation is done.
    check(node.u) { "Check failed." }
    // Each block below needs both a bit of this mask and the matching node type, so a type without
    // its bit is skipped; several blocks can fire for one node.
    val mask = node.b
    if ((mask and 2) != 0 && node is LayoutModifierNode) {
        node.requireLayoutNode().H()
        // Only on detach is the coordinator for kind 2 also updated: its u is set, and y1(null,
        // false) is called when its J is set.
        if (changeType == ON_DETACH) {
            val coordinator: NodeCoordinator = requireCoordinator(node, 2)
            coordinator.u = true
            if (coordinator.J != null) {
                coordinator.y1(null, false)
            }
        }
    }
    if ((mask and 0x100) != 0 && node is GlobalPositionAwareModifierNode) {
        node.requireLayoutNode().H()
    }
    if ((mask and 4) != 0 && node is DrawModifierNode) invalidateDraw(node)
    if ((mask and 8) != 0 && node is SemanticsModifierNode) {
        node.requireOwner().t()
    }
    if ((mask and 0x40) != 0 && node is ParentDataModifierNode) {
        val delegate: LayoutNodeLayoutDelegate = node.requireLayoutNode().M
        delegate.i.v = true
    }
    if ((mask and 0x400) != 0 && node is FocusTargetModifierNode) {
        if (changeType == ON_DETACH) {
            node.J()
        } else {
            node.requireOwner().focusOwner.g(node)
        }
    }
    if ((mask and 0x800) != 0 && node is u0.k_2) {
        val propertiesVisitor = FocusedBoundsVisitor
        // The visitor is one shared object, so bounds is cleared first; otherwise a value left by
        // an earlier call could steer this node into the branches below.
        propertiesVisitor.bounds = null
        node.y(propertiesVisitor)
        val focusPropertiesBounds = propertiesVisitor.bounds
        if (focusPropertiesBounds != null) {
            if (changeType == ON_DETACH) {
                check(node.z().u) { "Check failed." }
                // Walk the subtree below the node and hand the first focus target of each
                // branch to the focus owner.
                val stack = i0.f_2<Modifier.Node>(arrayOfNulls(16))
                val child = node.z().e_3
                // With no e_3 below z(), the children are pushed through addChildNodes instead of
                // that single node.
                if (child == null) {
                    addChildNodes(stack, node.z())
                } else {
                    stack.d(child)
                }
                while (stack.m()) {
                    val branch: Modifier.Node = stack.o(stack.c - 1)
                    // A branch whose c lacks 0x400 is only expanded into its children. Otherwise
                    // the e_3 chain is followed to the first node with 0x400 in b, and that node
                    // reaches the focus owner only if it is a FocusTargetModifierNode.
                    if ((branch.c and 0x400) == 0) {
                        addChildNodes(stack, branch)
                        continue
                    }
                    var current: Modifier.Node? = branch
                    while (current != null) {
                        if ((current.b and 0x400) != 0) {
                            if (current is FocusTargetModifierNode) {
                                node.requireOwner().focusOwner.g(current)
                            }
                            break
                        }
                        current = current.e_3
                    }
                }
            } else {
                node.requireOwner().focusOwner.e(node)
            }
        }
    }
    // This branch has no detach path, so it does nothing when changeType is ON_DETACH.
    if ((mask and 0x1000) != 0 && node is u0.e && changeType != ON_DETACH) {
        node.requireOwner().focusOwner.h(node)
    }
}

private const val ON_DETACH = 2

internal fun getNodeFlags(element: Modifier.Element): Int {
    // A LayoutModifier starts at 3 (bits 1 and 2) and others at 1, and each check ORs in one bit;
    // for example, an element that is both a LayoutModifier and an o1.k_2 returns 3 or 8 = 11.
    var flags = if (element is LayoutModifier) 3 else 1
    if (element is j1.h_2) {
        flags = flags or 0x200
    }
    if (element is t0.g_2) {
        flags = flags or 4
    }
    if (element is o1.k_2) {
        flags = flags or 8
    }
    if (element is g1.w_2) {
        flags = flags or 0x10
    }
    if (
        element is k1.d_2 || element is k1.h_2
    ) {
        flags = flags or 0x20
    }
    if (element is u0.d_2) {
        flags = flags or 0x1000
    }
    if (element is u0.h_2) {
        flags = flags or 0x800
    }
    if (element is j1.x_2) {
        flags = flags or 0x100
    }
    if (element is j1.c0_2) {
        flags = flags or 0x40
    }
    if (element is j1.z_2 || element is j1.a0_2 || element is j1.r_2) {
        flags = flags or 0x80
    }
    return flags
}

internal fun Int.includeSelfInTraversal(): Boolean {
    // This is true only when bit 0x80 is set, which getNodeFlags adds for j1.z_2, j1.a0_2 and
    // j1.r_2 elements.
    return (this and 0x80) != 0
}
