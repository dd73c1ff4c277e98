package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

    class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        final bBITable owner;

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) setSelected(((Boolean) value).booleanValue());
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }

        public CheckCellRenderer(bBITable aManager) {
            owner=aManager;
            m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
            setOpaque(true);
            setHorizontalAlignment(CheckCellRenderer.CENTER);
            setBorder(m_noFocusBorder);
        }
    }
